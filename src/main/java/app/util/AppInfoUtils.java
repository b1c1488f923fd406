package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belnobex.tymy.App;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The User-Agent for request headers, version facts of the installed app and of a downloaded APK
 * (upgrade dialogs, about/settings screens), and the industry -> jobs table behind the profession
 * pickers.
 */
public class AppInfoUtils {

    /**
     * The system's http.agent with every character outside printable ASCII written as \\uXXXX,
     * since OkHttp refuses such characters in a header value.
     */
    public static String getUserAgentEscaped() {
        String agent = System.getProperty("http.agent");
        if (agent == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < agent.length(); i++) {
            char c = agent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** versionName of this package, "" when it cannot be read. */
    public static String getVersionName() {
        Context context = App.getInstance();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** versionCode of this package, 0 when it cannot be read. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        Context context = App.getInstance();
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * versionCode of the APK file, or -1 when the file is missing or is not a readable APK (so a
     * missing download always counts as older than the installed app).
     */
    @SuppressWarnings("deprecation")
    public static int getApkVersionCode(Context context, File apkFile) {
        if (context == null || apkFile == null || !apkFile.isFile()) {
            return -1;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFile.getPath(), 0);
        return info == null ? -1 : info.versionCode;
    }

    /**
     * Industries in display order, each with its jobs. The pickers show the industry in the first
     * wheel and its jobs in the second; the chosen job text is what the profile stores.
     */
    public static Map<String, List<String>> getIndustryMap() {
        Map<String, List<String>> map = new LinkedHashMap<>();
        map.put("IT/互联网", Arrays.asList("程序员", "产品经理", "设计师", "运营", "测试", "运维", "数据分析"));
        map.put("金融", Arrays.asList("银行职员", "投资经理", "证券分析师", "保险顾问", "会计", "审计"));
        map.put("教育", Arrays.asList("教师", "大学教授", "培训师", "辅导员", "学生"));
        map.put("医疗", Arrays.asList("医生", "护士", "药剂师", "医药代表", "心理咨询师"));
        map.put("文化/传媒", Arrays.asList("编辑", "记者", "主持人", "摄影师", "演员", "模特", "策划"));
        map.put("商业/服务", Arrays.asList("销售", "市场", "客服", "人事", "行政", "店主", "导购"));
        map.put("制造/工程", Arrays.asList("工程师", "技术员", "建筑师", "质检", "采购"));
        map.put("政府/公共", Arrays.asList("公务员", "事业单位", "军人", "警察", "律师"));
        map.put("生活服务", Arrays.asList("厨师", "美容师", "健身教练", "空乘", "导游", "司机"));
        map.put("其他", Arrays.asList("自由职业", "创业者", "企业高管", "其他"));
        return map;
    }
}

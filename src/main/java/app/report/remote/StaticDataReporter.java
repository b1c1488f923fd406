/*
 * Singleton reporter that builds two remote service proxies from one RPC client and uses them to
 * upload report requests and log strings. reportData turns the asynchronous ReportTask into a
 * blocking call: under a lock it clears the static lastResult, starts the task thread, and polls
 * until the task stores a result or about five minutes pass. logCollect instead calls the log
 * service directly and reads a success flag from its JSON reply.
 */
package app.report.remote;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.MessageManager;

/**
 * 静态数据上报
 *
 */
public class StaticDataReporter implements DataReporter {
    public static StaticDataReporter instance = null;

    public w rpcClient = null;
    /**
     * Volatile so the polling thread sees the value written by the ReportTask thread.
     */
    public static volatile DataReportResult lastResult = null;

    private static final Object REPORT_LOCK = new Object();

    public BugTrackMessageService bugTrackService = null;
    public DataReportService reportService = null;

    /**
     * 创建上报实体
     */
    public StaticDataReporter(Context context, String keyCode) {
        this.rpcClient = new h(context);

        aa option = new aa();
        option.a(keyCode);

        // Both proxies are built with the same option that carries keyCode.
        this.bugTrackService = rpcClient.a(BugTrackMessageService.class, option);
        this.reportService = rpcClient.a(DataReportService.class, option);
    }

    public static DataReportService getReportService(StaticDataReporter reporter) {
        return reporter.reportService;
    }

    /**
     * 单例
     */
    public synchronized static StaticDataReporter getInstance(Context context, String keyCode) {
        // Later calls return the existing instance and ignore their arguments.
        if (instance == null) {
            instance = new StaticDataReporter(context, keyCode);
        }

        return instance;
    }

    public static DataReportResult getLastResult() {
        return lastResult;
    }

    public static DataReportResult setLastResult(DataReportResult result) {
        lastResult = result;

        return lastResult;
    }
    
    /**
     * 上报数据
     * @param reportRequest 上报请求对象
     * @return 上报结果对象
     */
    @Override
    public DataReportResult reportData(DataReportRequest reportRequest) throws InterruptedException {
        if (reportRequest == null) {
            return null;
        }

        // The lock lets only one report run at a time, since all reports share the single
        // lastResult slot.
        synchronized (REPORT_LOCK) {
            if (reportService != null) {
                // 5分钟超时
                final int waitTime = 60 * 5 * 1000;
                lastResult = null;
                new Thread(new ReportTask(this, reportRequest)).start();

                // Counting down from 300000 ms in 50 ms steps, while the count stays at or above
                // 0, gives at most 6001 sleeps, about 300 seconds; on timeout the result is still
                // null.
                for (int currentTime = waitTime; StaticDataReporter.getLastResult() == null && currentTime >= 0; currentTime -= 50) {
                    Thread.sleep(50L);
                }
            }

            // If reportService is null, no task starts and whatever lastResult already holds is
            // returned.
            return StaticDataReporter.getLastResult();
        }
    }

    /**
     * 日志上报
     * @param logInfo 上报信息
     *
     * @return 上报结果
     */
    @Override
    public boolean logCollect(String logInfo) throws JSONException {
        if (MessageManager.isBlank(logInfo)) {
            return false;
        }
        if (bugTrackService != null) {
            String profile = null;
            try {
                logInfo = MessageManager.encode(logInfo);
                
                profile = bugTrackService.logCollect(logInfo);
            } catch (Throwable e) {
                // 失败时视为上报失败
            }

            // A missing success key throws JSONException and a non-Boolean value throws
            // ClassCastException; a failed call leaves profile null and returns false.
            if (!MessageManager.isBlank(profile) && (Boolean)(new JSONObject(profile)).get("success")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}

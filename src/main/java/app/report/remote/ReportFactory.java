/*
 * Static entry points that return shared report and RPC service instances, or null when no Context
 * is given.
 */
package app.report.remote;

import android.content.Context;

import app.rpc.RpcService;
import app.rpc.RpcServiceProvider;

/**
 * 数据上报工厂
 *
 */
public class ReportFactory {

    /**
     * 创建远程报告器
     */
    public static DataReporter createReporter(Context context, String keyCode) {
        if (context == null) {
            return null;
        }
        // The reporter is a singleton, so keyCode takes effect only on the first successful call.
        return StaticDataReporter.getInstance(context, keyCode);
    }

    /**
     * 创建rpc报告器
     */
    public static RpcService createRpcService(Context context, String keyCode) {
        if (context == null) {
            return null;
        }
        return RpcServiceProvider.getInstance(context, keyCode);
    }

    public static String getDefaultValue() {
        return null;
    }
}

/*
 * Runnable that performs one blocking report call on a background thread and publishes the outcome
 * through StaticDataReporter's shared lastResult slot, which reportData polls.
 */
package app.report.remote;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import app.util.MessageManager;

/**
 * 上报任务
 *
 */
public class ReportTask implements Runnable {
    public final DataReportRequest request;
    public final StaticDataReporter outer;

    public ReportTask(StaticDataReporter reporter, DataReportRequest request) {
        this.outer = reporter;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            StaticDataReporter.setLastResult(StaticDataReporter.getReportService(this.outer).reportData(this.request));
        } catch (Throwable e) {
            // Any failure still stores a non-null result marked unsuccessful, with the error text
            // in resultCode, so the polling loop stops early instead of waiting out its timeout.
            StaticDataReporter.setLastResult(new DataReportResult());
            StaticDataReporter.getLastResult().success = false;
            StaticDataReporter.getLastResult().resultCode = "static data rpc upload error, " + MessageManager.describeThrowable(e);
            MessageManager.describeThrowable(e);
        }

    }
}

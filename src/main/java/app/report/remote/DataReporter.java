package app.report.remote;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

/**
 * 数据上报接口
 *
 */
public interface DataReporter {

    /**
     * 日志上报
     * @param logInfo 上报字符串
     * @return 上报结果
     */
    public boolean logCollect(String logInfo) throws JSONException;

    /**
     * 数据上报
     * @param reportRequest 上报请求对象
     * @return 上报结果对象
     */
    public DataReportResult reportData(DataReportRequest reportRequest) throws InterruptedException;
}

/*
 * Bridges asynchronous network callbacks to a remote connection whose getters block until results
 * arrive. Response callbacks store status, headers and message, then release headersLatch; the
 * input stream callback stores the stream and releases streamLatch; onFinished records the final
 * outcome and releases both. Every blocking getter goes through waitForLatch, which gives up after
 * the configured timeout plus one second, cancelling the pending call.
 */
package app.remote.response;

import android.os.RemoteException;

import anet.channel.util.ErrorConstant;
import anetwork.channel.aidl.u3007O8_2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.remote.callback.FinishEvent;
import app.remote.callback.FinishListener;
import app.remote.callback.InputStreamListener;
import app.remote.callback.ResponseCodeListener;
import app.remote.channel.PendingCall;
import app.remote.channel.RemoteConnection;
import app.remote.info.ConnectionInfo;
import app.transfer.RequestConfig;

public class RemoteCallResponse extends RemoteConnection.Stub implements FinishListener, InputStreamListener, ResponseCodeListener {


    /**
     * Released by whichever of onResponseCode or onFinished runs first; later countDowns on a
     * latch already at zero do nothing.
     */
    public CountDownLatch headersLatch = new CountDownLatch(1);
    public CountDownLatch streamLatch = new CountDownLatch(1);
    public ForestErrorHandler inputStream;
    public Map<String, List<String>> headers;
    public int statusCode;
    public String statusMessage;
    public PendingCall pendingCall;
    public ConnectionInfo connectionInfo;
    public RequestConfig timeoutProvider;

    public RemoteCallResponse(RequestConfig timeoutProvider) {
        this.timeoutProvider = timeoutProvider;
    }


    @Override
    public void onInputStream(u3007O8_2 inputStream, Object context) {
        // The field is written before countDown, so a getter released by the latch sees the stored
        // value.
        this.inputStream = (ForestErrorHandler) inputStream;
        streamLatch.countDown();
    }

    @Override
    public void cancel() throws RemoteException {
        // Does nothing if setPendingCall has not been called yet.
        if (null != pendingCall) {
            pendingCall.cancel(true);
        }
    }

    @Override
    public u3007O8_2 getInputStream() throws RemoteException {
        // If onFinished runs before any stream is delivered, the latch is still released and this
        // returns null.
        waitForLatch(streamLatch);
        return this.inputStream;
    }

    @Override
    public int getStatusCode() throws RemoteException {
        waitForLatch(headersLatch);
        return this.statusCode;
    }

    @Override
    public Map<String, List<String>> getHeaders() throws RemoteException {
        waitForLatch(headersLatch);
        return this.headers;
    }

    @Override
    public String getStatusMessage() throws RemoteException {
        waitForLatch(headersLatch);
        return this.statusMessage;
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        // Does not wait on either latch, so this stays null until onFinished has run.
        return connectionInfo;
    }

    @Override
    public void onFinished(FinishEvent response, Object context) {
        statusCode = response.getCode();
        // The finish event's own message wins; only when it is null is a message looked up from
        // the code.
        statusMessage = (null != response.getMessage()) ? response.getMessage() :
                ErrorConstant.getErrMsg(statusCode);
        this.connectionInfo = response.getConnectionInfo();

        if (null != inputStream) {
            inputStream.markFinished();
        }
        // Releasing both latches here means no getter stays blocked after finishing, even when
        // onResponseCode or onInputStream never ran.
        streamLatch.countDown();
        headersLatch.countDown();
    }

    @Override
    public boolean onResponseCode(int statusCode, Map<String, List<String>> headers, Object context) {
        this.statusCode = statusCode;
        // Here the message always comes from the code lookup; a later onFinished may replace it.
        this.statusMessage = ErrorConstant.getErrMsg(statusCode);
        this.headers = headers;
        headersLatch.countDown();
        return false;
    }


    public void setPendingCall(PendingCall pendingCall) {
        this.pendingCall = pendingCall;
    }

    // Waits one second longer than the configured timeout; on timeout the pending call is cancelled.
    public final void waitForLatch(CountDownLatch latch) throws RemoteException {
        try {
            // For example, a timeout of 5000 gives a wait of up to 6000 milliseconds before
            // cancelling.
            if (!latch.await(timeoutProvider.getTimeout() + 1000, TimeUnit.MILLISECONDS)) {
                if (null != pendingCall) {
                    pendingCall.cancel(true);
                }
                throw createException("wait time out");
            }
        } catch (InterruptedException e) {
            // Interruption is reported as a RemoteException as well, but this path leaves the
            // pending call running.
            throw createException("thread interrupt");
        }
    }


    public final RemoteException createException(String msg) {
        return new RemoteException(msg);
    }

}

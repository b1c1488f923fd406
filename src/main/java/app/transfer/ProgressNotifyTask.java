/*
 * Runnable that delivers one chunk of received bytes for a task held in TaskRegistry. When
 * TaskRegistry.isCancelled returns false it reports the chunk to the listener as a
 * DefaultProgressEvent; otherwise it appends the chunk to a ResponseBuffer kept in the registry,
 * creating and announcing that buffer on the first chunk.
 */
package app.transfer;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultProgressEvent;

import app.remote.response.ResponseBuffer;

public class ProgressNotifyTask implements Runnable {
    public final anetwork.channel.aidl.u3007o0u3007o0_2 listener;
    public final TaskRegistry task;
    public final int taskId;
    public final ByteArray data;
    public final int total;

    public ProgressNotifyTask(final TaskRegistry task, int taskId, ByteArray data, int total, anetwork.channel.aidl.u3007o0u3007o0_2 listener) {
        this.task = task;
        this.taskId = taskId;
        this.data = data;
        this.total = total;
        this.listener = listener;
    }

    @Override public void run() {
        if(!TaskRegistry.isCancelled(task)) {
            // Passes the chunk's length and buffer together with total; a RemoteException from the
            // listener is swallowed, so the task still ends normally.
            DefaultProgressEvent evt = new DefaultProgressEvent(taskId, data.getDataLength(), total, data.getBuffer());
            try {
                listener.〇8〇0(evt);
            } catch (RemoteException ignore) {
            }
        } else {
            try {
                // The first chunk creates the buffer, initializes it with the registry's task id
                // and total, writes into it and only then hands it to the listener; later chunks
                // just append to the stored buffer.
                if (TaskRegistry.getResponse(task) == null) {
                    TaskRegistry.setResponse(task, new ResponseBuffer());
                    TaskRegistry.getResponse(task).init(TaskRegistry.getTaskId(task), total);
                    TaskRegistry.getResponse(task).write(data);
                    listener.〇o0〇o0(TaskRegistry.getResponse(task));
                } else {
                    TaskRegistry.getResponse(task).write(data);
                }
            } catch (Exception e) {
                // writing failed, close the response
                if (TaskRegistry.getResponse(task) != null) {
                    try {
                        TaskRegistry.getResponse(task).close();
                    } catch (RemoteException ignore) {

                    }
                }
            }
        }
    }
}

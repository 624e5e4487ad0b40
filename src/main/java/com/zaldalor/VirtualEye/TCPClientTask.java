package com.zaldalor.VirtualEye;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * Connects to the live race server and hands each chunk it reads to the listener, Base64 encoded
 * on one line, on the background thread, until the server closes or closeSocket is called.
 */
public class TCPClientTask extends AsyncTask<Void, Void, Void> {

    public interface TCPListener {
        void onFinished(String result);
    }

    private final String host;
    private final int port;
    private final TCPListener listener;
    Socket socket;

    public TCPClientTask(String host, int port, TCPListener listener) {
        this.host = host;
        this.port = port;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            socket = new Socket(host, port);
            InputStream in = socket.getInputStream();
            byte[] buffer = new byte[4096];
            for (int n; !isCancelled() && (n = in.read(buffer)) != -1; ) {
                listener.onFinished(Base64.encodeToString(buffer, 0, n, Base64.NO_WRAP));
            }
        } catch (IOException e) {
            Log.e("TCPClientTask", host + ":" + port + ": " + e);
        } finally {
            closeSocket();
        }
        return null;
    }

    public void closeSocket() {
        Socket open = socket;
        if (open != null) {
            try {
                open.close();
            } catch (IOException e) {
                Log.e("TCPClientTask", e.toString());
            }
        }
    }
}

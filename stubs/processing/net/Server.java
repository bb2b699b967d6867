/*
 * Stand-in for Processing's network library (processing.net.Server): the served one needs
 * Processing 2's PApplet.registerMethod, which core 1.2.1 lacks. It listens on a port with
 * java.net and writes to every connected client.
 */
package processing.net;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import processing.core.PApplet;

public class Server implements Runnable {
	ServerSocket server;
	final List<Socket> clients = new ArrayList<Socket>();

	/** Like the library, a port that cannot be taken is reported and leaves a server with no clients. */
	public Server(PApplet parent, int port) {
		try {
			server = new ServerSocket(port);
			Thread thread = new Thread(this, "Server " + port);
			thread.setDaemon(true);
			thread.start();
		} catch (IOException e) {
			System.err.println("Server on port " + port + ": " + e.getMessage());
		}
	}

	public void run() {
		while (true) {
			try {
				Socket client = server.accept();
				synchronized (clients) {
					clients.add(client);
				}
			} catch (IOException e) {
				return;
			}
		}
	}

	/** Sends the string to all connected clients; a client that has gone is dropped. */
	public void write(String data) {
		byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
		synchronized (clients) {
			for (int i = clients.size() - 1; i >= 0; i--) {
				try {
					clients.get(i).getOutputStream().write(bytes);
					clients.get(i).getOutputStream().flush();
				} catch (IOException e) {
					clients.remove(i);
				}
			}
		}
	}
}

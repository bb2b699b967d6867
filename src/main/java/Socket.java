import processing.core.PApplet;
import processing.net.Server;

public class Socket {
	public PApplet processing;

	boolean socketStatus;
	String socketString;
	String socketError;
	Server mySocket;

	Socket(PApplet thisProcessing) {
		processing = thisProcessing;
	}

	int socketPort = 1234; // Port number (Client must use the same!)

	void initSocket() {
		// Listens on socketPort for incoming clients. It must run before sendSocketData, which
		// uses mySocket.
		mySocket = new Server(processing, socketPort); // Server built
		socketString = "Connected";
		socketStatus = false;
	}

	void sendSocketData(String serverData) {
		mySocket.write(serverData); // Send string to all connected clients
	}

}

/*
 * Gathers behind one set of calls the operations the rest of the program needs from sockets, AWT
 * and the file system. These are socket and datagram buffer sizes, creating datagram and multicast
 * sockets with an address-reuse flag, multicast time-to-live, packet data, dispatching AWT events
 * and pushing event queues, and making temporary files. A caller holds a SocketFactory and can
 * swap one implementation for another.
 */
package VelreNia;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.Socket;
import java.net.SocketException;

/**
 * The socket, event and temporary-file operations that PlainSocketFactory,
 * StandardSocketFactory and ReuseSocketFactory each carry out in their own way.
 */
public interface SocketFactory {
	boolean canReuseAddress(DatagramSocket s);

	void setReceiveBufferSize(Socket s, int size) throws SocketException;

	int getReceiveBufferSize(Socket s) throws SocketException;

	void setSendBufferSize(Socket s, int size) throws SocketException;

	int getSendBufferSize(Socket s) throws SocketException;

	DatagramSocket createDatagramSocket(InetAddress host, int port, boolean reuse)
			throws IOException;

	void connect(DatagramSocket s, InetAddress host, int port);

	void setReceiveBufferSize(DatagramSocket s, int size) throws SocketException;

	int getReceiveBufferSize(DatagramSocket s) throws SocketException;

	void setSendBufferSize(DatagramSocket s, int size) throws SocketException;

	int getSendBufferSize(DatagramSocket s) throws SocketException;

	MulticastSocket createMulticastSocket(InetAddress host, int port, boolean reuse)
			throws IOException;

	void setTimeToLive(MulticastSocket s, int ttl) throws IOException;

	int getTimeToLive(MulticastSocket s) throws IOException;

	void setPacketData(DatagramPacket p, byte[] b, int off, int len);

	void dispatchEvent2(AWTEvent event);

	AWTEvent createEvent(Object src);

	boolean isDispatchThread();

	void pushEventQueue(EventQueue current, EventQueue push);

	/**
	 * Failure to make the file is reported as an ErrorCodeException, not as an IOException.
	 */
	File createTempFile() throws ErrorCodeException;

	/**
	 * Implementations differ here. In SocketFactoryTest the plain factory only names a free file
	 * without creating it, while the reuse factory creates it, and each falls back when the folder
	 * does not exist.
	 */
	File createTempFileIn(String tempFilePath) throws ErrorCodeException;
}

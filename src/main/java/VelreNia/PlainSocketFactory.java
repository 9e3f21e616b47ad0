/*
 * SocketFactory implementation that does the least possible: buffer and connect setters do
 * nothing, buffer getters return fixed numbers, and the reuse flag and multicast host are ignored.
 * The temp-file methods only pick a free name from the thread's hash code and a counter; they do
 * not create the file. Events go straight to their Component or MenuComponent source, and the
 * dispatch-thread and queue hooks do nothing.
 */
package VelreNia;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.Socket;

/**
 * Creates sockets but does no error checking or detailed exception processing
 * 
 *  
 */
public class PlainSocketFactory implements SocketFactory {
	public boolean canReuseAddress(DatagramSocket s) {
		return false;
	}

	public void setReceiveBufferSize(Socket s, int size)
			throws java.net.SocketException {
	}

	public int getReceiveBufferSize(Socket s) throws java.net.SocketException {
		return 2048;
	}

	public void setSendBufferSize(Socket s, int size)
			throws java.net.SocketException {
	}

	public int getSendBufferSize(Socket s) throws java.net.SocketException {
		return 2048;
	}

	public DatagramSocket createDatagramSocket(InetAddress host, int port,
			boolean reuse) throws java.io.IOException {
		return new DatagramSocket(port, host);
	}

	public void connect(DatagramSocket s, InetAddress host, int port)
			throws java.lang.SecurityException,
			java.lang.IllegalArgumentException {
	}

	public void setReceiveBufferSize(DatagramSocket s, int size)
			throws java.net.SocketException {
	}

	public int getReceiveBufferSize(DatagramSocket s)
			throws java.net.SocketException {
		return 0;
	}

	public void setSendBufferSize(DatagramSocket s, int size)
			throws java.net.SocketException {
	}

	public int getSendBufferSize(DatagramSocket s)
			throws java.net.SocketException {
		return 0;
	}

	public MulticastSocket createMulticastSocket(InetAddress host, int port,
			boolean reuse) throws IOException {
		// Only the port is used and host and reuse are ignored, so the socket binds to the
		// wildcard address.
		return new MulticastSocket(port);
	}

	public void setTimeToLive(MulticastSocket s, int ttl) throws IOException {
		// The byte cast keeps the low eight bits, so a ttl of 300 is passed as 44.
		s.setTTL((byte) ttl);
	}

	public int getTimeToLive(MulticastSocket s) throws IOException {
		return s.getTTL();
	}

	public void setPacketData(DatagramPacket p, byte[] b, int off, int len) {
		// Copies the slice into a new array so the packet holds data from offset zero and no
		// longer shares b; with off 4 and len 10, b[4..13] become data[0..9].
		byte[] data = new byte[len];
		System.arraycopy(b, off, data, 0, len);
		p.setData(data);
		p.setLength(len);
	}

	public void dispatchEvent2(AWTEvent event) {
		Object source = event.getSource();
		// Events whose source is neither kind are dropped without a message.
		if (source instanceof Component) {
			((Component) source).dispatchEvent(event);
		} else if (source instanceof MenuComponent) {
			((MenuComponent) source).dispatchEvent(event);
		}
	}

	public AWTEvent createEvent(Object src) {
        return new AWTEvent(src, 0) {
            public void process() {}
        };
    }

    public boolean isDispatchThread() {
        return false;
    }

    public void pushEventQueue(EventQueue current, EventQueue push) {
    	// do nothing
    }

	public File createTempFile() throws ErrorCodeException {
		// to create unique file name
		// try thread id and sequential counter
		// Use <thread ID> 0
		int tid = Thread.currentThread().hashCode(); 
		// With a hash of 4711 the names tried are ipw47110.tmp, ipw47111.tmp and so on; once the
		// names for counters 0 to 9999 all exist, error 285 is thrown.
		File trial = new File("ipw"+tid+"0"+".tmp");
		for(int i = 1; trial.exists(); i++){
			if(i == 10000)
				throw new ErrorCodeException(285);
			trial = new File("ipw"+tid+""+i+".tmp");
		}
		return trial;
	}

	public File createTempFileIn(String tempFilePath) throws ErrorCodeException {
		// to create unique file name
		// try thread id and sequential counter
		// Use <thread ID> 0
		int tid = Thread.currentThread().hashCode(); 
		// An empty result makes the name relative to the working directory.
		String path = resolveDirectory(tempFilePath);
		File trial = new File(path+"ipw"+tid+"0"+".tmp");
		
		for(int i = 1; trial.exists(); i++){
			if(i == 10000)
				throw new ErrorCodeException(285);
            
			trial = new File(path+"ipw"+tid+""+i+".tmp");
		}
		return trial;
	}

	private String resolveDirectory(String tempFilePath) throws ErrorCodeException {
		// Falls back to the working directory when the path is null, empty or missing; a trailing
		// slash is added so that tmp yields tmp/ipw....
		if(tempFilePath != null && tempFilePath.length() > 0){
			String path = tempFilePath;
			if(!path.endsWith("/"))
				path += "/";

			File sf = new File(path);
			if(sf.exists())
				return path;
		}
		return "";
	}
}

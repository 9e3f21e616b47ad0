/*
 * SocketFactory implementation that hands each call to the matching java.net or AWT method. Buffer
 * setters apply only sizes above 2048 and leave smaller requests at the socket's current size.
 * Events made by createEvent are DispatchableEvents, so dispatchEvent2 logs them and runs their
 * empty ActiveEvent dispatch. Temp files are actually created on disk, unlike in
 * PlainSocketFactory.
 */
package VelreNia;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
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
 * Implements all the operations of SocketFactory in a straightforward manner
 * 
 *  
 */
public class StandardSocketFactory implements SocketFactory {
	public boolean canReuseAddress(DatagramSocket s) {
		return false;
	}

	public void setReceiveBufferSize(Socket s, int size)
			throws java.net.SocketException {
		// A request of 1024 is ignored while 4096 is applied; the same rule holds for all four
		// buffer setters.
		if (size > 2048) {
			s.setReceiveBufferSize(size);
		}
	}

	public int getReceiveBufferSize(Socket s) throws java.net.SocketException {
		return s.getReceiveBufferSize();
	}

	public void setSendBufferSize(Socket s, int size)
			throws java.net.SocketException {
		if (size > 2048) {
			s.setSendBufferSize(size);
		}
	}

	public int getSendBufferSize(Socket s) throws java.net.SocketException {
		return s.getSendBufferSize();
	}

	public DatagramSocket createDatagramSocket(InetAddress host, int port,
			boolean reuse) throws java.io.IOException {
		// Reuse is ignored here; ReuseSocketFactory overrides this method to honour it.
		return new DatagramSocket(port, host);
	}

	public void connect(DatagramSocket s, InetAddress host, int port)
			throws java.lang.SecurityException,
			java.lang.IllegalArgumentException {
		s.connect(host, port);
	}

	public void setReceiveBufferSize(DatagramSocket s, int size)
			throws java.net.SocketException {
		if (size > 2048) {
			s.setReceiveBufferSize(size);
		}
	}

	public int getReceiveBufferSize(DatagramSocket s)
			throws java.net.SocketException {
		return s.getReceiveBufferSize();
	}

	public void setSendBufferSize(DatagramSocket s, int size)
			throws java.net.SocketException {
		if (size > 2048) {
			s.setSendBufferSize(size);
		}
	}

	public int getSendBufferSize(DatagramSocket s)
			throws java.net.SocketException {
		return s.getSendBufferSize();
	}

	public MulticastSocket createMulticastSocket(InetAddress host, int port,
			boolean reuse) throws IOException {
		// Host and reuse are ignored; only the port is bound.
		return new MulticastSocket(port);
	}

	public void setTimeToLive(MulticastSocket s, int ttl) throws IOException {
		s.setTimeToLive(ttl);
	}

	public int getTimeToLive(MulticastSocket s) throws IOException {
		return s.getTimeToLive();
	}

	public void setPacketData(DatagramPacket p, byte[] b, int off, int len) {
		p.setData(b, off, len);
	}

	public void dispatchEvent2(AWTEvent event) {
		Object source = event.getSource();
		// ActiveEvent is tested before the source, so such events run their own dispatch even when
		// the source is a Component.
		if (event instanceof ActiveEvent) {
			Debug.log("Active event");
			((ActiveEvent) event).dispatch();
		} else if (source instanceof Component) {
			((Component) source).dispatchEvent(event);
		} else if (source instanceof MenuComponent) {
			((MenuComponent) source).dispatchEvent(event);
		} else {
			// Sources of any other kind are reported on standard error and not dispatched.
			System.err.println("unable to dispatch event: " + event);
		}
	}

	public AWTEvent createEvent(Object src) {
        return new DispatchableEvent(src);
    }

    public boolean isDispatchThread() {
        return EventQueue.isDispatchThread();
    }
    
    /*
     * Replaces the current EventQueue with another EventQueue.
     */
    public void pushEventQueue(EventQueue current, EventQueue push) {
        current.push(push);
    }

	public File createTempFile() throws ErrorCodeException {
		return createTempFileIn(null);
	}

	public File createTempFileIn(String tempFilePath) throws ErrorCodeException {
		try {
			File tempFile = null;
			// A null, empty or missing directory leaves tempFile null, which makes
			// File.createTempFile use the system temp directory; the null suffix gives .tmp.
			if (tempFilePath != null && tempFilePath.length() > 0) {
				tempFile = new File(tempFilePath);
				if (!tempFile.exists())
					tempFile = null;
			}
			return File.createTempFile("ipw", null, tempFile);
		} catch (java.io.IOException e) {
			// Any I/O failure becomes error 285, the same code PlainSocketFactory uses when it
			// runs out of names.
			throw new ErrorCodeException(285);
		}
	}
}

/*
 * Subclass that overrides datagram and multicast socket creation to apply the address-reuse
 * option, falling back to the plain constructors on any failure; all other operations are
 * inherited.
 */
package VelreNia;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketAddress;

/**
 * Extends StandardSocketFactory to override the methods that can use
 * address reuse
 *  
 */
public class ReuseSocketFactory extends StandardSocketFactory implements
		SocketFactory {
	public boolean canReuseAddress(DatagramSocket s) {
		try {
			return s.getReuseAddress();
		} catch (Throwable t) {
			return false;
		}
	}

	public DatagramSocket createDatagramSocket(InetAddress host, int port,
			boolean reuse) throws java.io.IOException {
		DatagramSocket s = null;
		try {
			// Passing a null address creates an unbound socket, so reuse can be set before bind,
			// where it takes effect.
			s = new DatagramSocket((SocketAddress) null);
			s.setReuseAddress(reuse);

			s.bind(new InetSocketAddress(host, port));
			return s;
		} catch (Throwable t) {
			// Closing the half-made socket frees it before the fallback, which ignores reuse.
			if (s != null) s.close();
			return new DatagramSocket(port, host);
		}
	}

	public MulticastSocket createMulticastSocket(InetAddress host, int port,
			boolean reuse) throws IOException {
		MulticastSocket s = null;
		try {
			s = new MulticastSocket((SocketAddress) null);
			s.setReuseAddress(reuse);

			s.bind(new InetSocketAddress(host, port));
			return s;
		} catch (Throwable ex) {
			if (s != null) s.close();
			return new MulticastSocket(port);
		}
	}
}

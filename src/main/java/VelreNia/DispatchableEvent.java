/*
 * AWT event with id zero whose ActiveEvent dispatch step does nothing.
 */
package VelreNia;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;

public class DispatchableEvent extends AWTEvent implements ActiveEvent {
	public DispatchableEvent(Object src) {
		super(src,0);
	}

	public void dispatch() {
    }
}

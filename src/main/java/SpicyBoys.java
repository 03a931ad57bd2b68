/*
 * Entry point that builds one AnpanCanvas at construction and shows it on each start; exit tells
 * the platform the MIDlet has ended.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class SpicyBoys extends MIDlet {

	private Display display = null;
	private AnpanCanvas mycan;

	public SpicyBoys() {
		super();
		display = Display.getDisplay(this);
		mycan = new AnpanCanvas(this);
	}

	public void startApp() {
		display.setCurrent(mycan);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {

	}

	public void exit() {
		this.destroyApp(false);
		this.notifyDestroyed();
	}

}

package webmanager.gui.util;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Keeps a window from being resized smaller than the size it opens at.
 */
public class ComponentSizer extends WindowAdapter
{
    /**
     * @param window the window to watch
     */
    public ComponentSizer(Window window)
    {
        window.addWindowListener(this);
    }

    public void windowOpened(WindowEvent e)
    {
        e.getWindow().setMinimumSize(e.getWindow().getSize());
    }
}

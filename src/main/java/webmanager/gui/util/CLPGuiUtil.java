/*
 * Provides static Swing helpers that share no state: setLocation centers a dialog over a showing
 * parent, or over the screen otherwise, then clamps it inside the screen. setTransparency walks a
 * container tree depth-first, clearing opacity on every JComponent, unfilling button content areas
 * and making each table column's renderer non-opaque.
 */
package webmanager.gui.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * This class provide GUI-related static methods.
 *
 */
public class CLPGuiUtil
{

	/**
	 * icon state point
	 */
	public static final int ICONFIED_SIZE = -30000;

	/**
	 * Centers the dialog on the parent (or the screen) and keeps it on screen.
	 *
	 * @param parent parent conponent
	 * @param dlg child conponent
	 */
	public static void setLocation(Container parent, JDialog dlg)
	{
		// A null parent is allowed and falls back to the screen, but a null dialog cannot be
		// positioned.
		if(dlg == null){
			throw new IllegalArgumentException ("Invalid parameters: null dialog");
		}

		int pointX = 0;
		int pointY = 0;
        Point pLocation = null;
        Dimension pSize = null;

		Dimension size = dlg.getSize();
		Dimension screenSize =
			Toolkit.getDefaultToolkit ().getScreenSize ();

        // Defaults to the whole screen; a parent is used only while it is showing, since
        // getLocationOnScreen needs an on-screen component.
        pLocation = new Point(0,0);
        pSize = screenSize;
        if (parent != null && parent.isShowing ()) {
            pLocation = parent.getLocationOnScreen();
            pSize = parent.getSize ();
        }

        // Both coordinates below ICONFIED_SIZE mark a parent in the icon state, so centering falls
        // back to the screen.
        if(pLocation.x < ICONFIED_SIZE && pLocation.y < ICONFIED_SIZE){
            pLocation = new Point(0,0);
            pSize = screenSize;
        }

		// Example: parent at (100,50) sized 800x600 and dialog 200x100 give x = 100+400-100 = 400
		// and y = 50+300-50 = 300.
		pointX = pLocation.x + pSize.width / 2 - size.width / 2;
		pointY = pLocation.y + pSize.height / 2 - size.height / 2;

        //adjust Location
        if(pointX < 0){
            pointX = 0;
        }
        // This check runs after the left one, so for a dialog wider than the screen the right edge
        // wins.
        if(pointX + size.width > screenSize.width) {
            pointX = screenSize.width - size.width;
        }
        if(pointY < 0){
            pointY = 0;
        }
        if(pointY + size.height > screenSize.height){
            pointY = screenSize.height - size.height;
        }

		dlg.setLocation (pointX, pointY);
	}


    /**
     * Set the container and all its children transparent
     * @param component component object to set transparent.
     */
     public static void setTransparency(Container component) {

        // set component transparent
        if (component instanceof javax.swing.JComponent) {
            ((JComponent)component).setOpaque(false);
        }
        // set table transparent
        if (component instanceof JTable) {
            JTable tempTable = (JTable)component;
            TableCellRenderer renderer = null;
            for (int i = 0;i < tempTable.getColumnCount(); i++) {
                renderer = tempTable.getColumnModel().getColumn(i).getCellRenderer();
                if (renderer != null) {
                    ((JLabel)renderer).setOpaque(false);
                } else {
                    // Columns without a renderer get their own new TransparencyTableCellRenderer
                    // instance.
                    tempTable.getColumnModel().getColumn(i).setCellRenderer(
                       new TransparencyTableCellRenderer());
                }
            }
        // set button transparant
        } else if (component instanceof JButton) {
            ((JButton)component).setContentAreaFilled(false);
        }
        // set childcomponent transparent
        Component[] children = component.getComponents();
        for (int j = 0; j < children.length; j++) {
            if (children[j] instanceof JComponent || children[j] instanceof Container) {
               // Recursion covers nested panels, so one call on a top-level container reaches
               // every descendant.
               setTransparency((Container)children[j]);
            }
        }
     }
}

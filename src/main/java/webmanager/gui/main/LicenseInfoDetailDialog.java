/*
 * Shows a modal dialog listing every license row in a sortable, read-only table. Both constructors
 * call constructure, which loads resource strings and sizes, builds the table and buttons, wires
 * the close action and then makes the dialog visible. The rows come from the caller in the order
 * id, type, start date, end date, remaining days, date flag. The date flag column is hidden but
 * still read by the cell renderer. The renderer turns type codes into names and day counts into
 * status text. It colours trial and subscription rows red when few days remain.
 */
package webmanager.gui.main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import webmanager.common.inter.ResourceManager;
import webmanager.gui.util.CLPGuiUtil;
import webmanager.gui.util.ComponentSizer;
import webmanager.gui.util.TableSorter;

/**
 * Class LicenseInfoDetailDialog, license information dialog.
 */
public class LicenseInfoDetailDialog extends JDialog
{
    private ResourceManager _resMgr = null;
    
    /**
     * Each row is expected to hold the id, start and end as strings and the type, days and date
     * flag as Integer objects, because the renderer casts those three cells to Integer.
     */
    private Vector<Vector<String>> tableData;

    private Vector<String> columnNames;

    private String titleStr;

    private String nameStr;

    private String typeStr;

    private String startStr;

    private String endStr;

    private String dateFlag;

    private String dayStr;

    private String exitStr;

    private JButton btnOk;

    private JPanel dayMsgPanel;

    private JPanel alertPanel;

    // define table
    private DefaultTableModel tableModel;

    private TableSorter sorter;

    private JTable table;

    /** 对话框大小 */
    private int width;

    private int height;

    /** 按钮大小 */
    private int btnWidth;

    private int btnHeight;

    /**
     * licence type column
     */
    private static final int COLUMN_LICENSETYPE = 1;

    private static final int COLUMN_DATE_FLAG = 5;

    /**
     * remain days column
     */
    private static final int COLUMN_DAYS = 4;

    /**
     * string to show when has default value
     */
    private static final String DEFAULT_SHOW = "--";

    /**
     * When true and a day message panel is given, that panel and the alert panel are shown above
     * and below the table; otherwise only the login licence label is shown.
     */
    private boolean showWhenInit = true;
    private String loginLicenceLabel;

    /**
     * create dialog with a parent dialog
     * 
     * @param parent
     *            the component related to which the dialog is displayed
     */
    public LicenseInfoDetailDialog(JDialog parent, WMClientApplet mainWin, JPanel dayMsgPanel, Vector<Vector<String>> tableData)
    {
        // Modal, so the setVisible call at the end of construction blocks until the dialog is
        // closed.
        super(parent, true);
        constructure(parent, dayMsgPanel, tableData);
    }

    /**
     * create dialog with a parent frame, showing the login licence label
     * 
     * @param parent
     *            the frame related to which the dialog is displayed
     */
    public LicenseInfoDetailDialog(Frame parent, WMClientApplet mainWin, JPanel dayMsgPanel, Vector<Vector<String>> tableData)
    {
        super(parent, true);
        // Cleared before construction, so a dialog opened over a frame always takes the
        // login-label layout.
        this.showWhenInit = false;
        constructure(parent, dayMsgPanel, tableData);
    }

    private void constructure(Window parent, JPanel dayMsgPanel, Vector<Vector<String>> tableData)
    {
        // The order matters: initI18N supplies the strings and sizes that initLayout uses,
        // initLayout creates the button initAction wires, and the column widths need the table it
        // builds.
        this.dayMsgPanel = dayMsgPanel;
        this.tableData = tableData;
        _resMgr = new ResourceManager(this);
        initI18N();
        initLayout();
        initAction();
        adjustColumnPreferredWidths();
        // pack sizes the window from its preferred size, so setting the preferred size first keeps
        // the dialog at the resource width and height.
        setPreferredSize(new Dimension(width, height));
        setSize(new Dimension(width, height));
        setTitle(titleStr);
        pack();
        CLPGuiUtil.setLocation(parent, this);
        setVisible(true);
    }

    public void initI18N()
    {
        titleStr = _resMgr.getNoVerString("titleStr");
        nameStr = _resMgr.getNoVerString("nameStr");
        typeStr = _resMgr.getNoVerString("typeStr");
        startStr = _resMgr.getNoVerString("startStr");
        endStr = _resMgr.getNoVerString("endStr");
        dayStr = _resMgr.getNoVerString("dayStr");
        exitStr = _resMgr.getNoVerString("exitStr");
        // These resource values must parse as integers or construction fails with a
        // NumberFormatException.
        width = Integer.parseInt(_resMgr.getNoVerString("width"));
        height = Integer.parseInt(_resMgr.getNoVerString("height"));
        btnWidth = Integer.parseInt(_resMgr.getNoVerString("but.size.width"));
        btnHeight = Integer.parseInt(_resMgr.getNoVerString("but.size.height"));
        loginLicenceLabel = _resMgr.getNoVerString("labelStr");
    }

    public void initLayout()
    {
        JPanel infoPanel = initLincenceInfoPanel();
        infoPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        getContentPane().add(infoPanel);
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BorderLayout());

        // set the size of button
        btnOk = new JButton(exitStr);
        Dimension btnSize = new Dimension(btnWidth, btnHeight);
        btnOk.setPreferredSize(btnSize);
        JPanel tempPanel = new JPanel();
        tempPanel.add(btnOk);

        buttonPane.add(tempPanel, BorderLayout.SOUTH);
        getContentPane().add(buttonPane, BorderLayout.SOUTH);

        // set the table to sort
        new ComponentSizer(this);
        // Clicking a column header sorts through the sorter; the initial view is sorted by the
        // first column.
        sorter.addMouseListenerToHeaderInTable(table);
        sorter.sortByColumn(0, true);

        // don't select row when press enter
        InputMap map = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Binding Enter to no action in this table's own map stops it from consuming Enter, and
        // leaves the shared parent map to other tables. The key then reaches the default button.
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "none");

        // Enter triggers this button, which closes the dialog, since the table's own Enter binding
        // is disabled below.
        getRootPane().setDefaultButton(btnOk);
        // Closing the window disposes it, the same result as pressing the button.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

    public void initAction()
    {
        btnOk.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });

        addWindowListener(new WindowAdapter()
        {
            public void windowOpened(WindowEvent e)
            {
                // Focus goes to the button once the window opens, so Enter or Space acts on it at
                // once.
                btnOk.requestFocus();
            }
        });
    }

    /**
     * 调整每列的显示宽度
     */
    private void adjustColumnPreferredWidths()
    {
        // set each column's width, if not many, no need to scroll horizontal
        TableColumnModel columnModel = table.getColumnModel();
        // Column indexes 0 to 4 are the visible columns; the date flag column was removed from the
        // view, so there is no index 5 here.
        columnModel.getColumn(0).setPreferredWidth(
                Integer.parseInt(_resMgr.getNoVerString("col-w-nameStr")));
        columnModel.getColumn(1).setPreferredWidth(
                Integer.parseInt(_resMgr.getNoVerString("col-w-typeStr")));
        columnModel.getColumn(2).setPreferredWidth(
                Integer.parseInt(_resMgr.getNoVerString("col-w-startStr")));
        columnModel.getColumn(3).setPreferredWidth(
                Integer.parseInt(_resMgr.getNoVerString("col-w-endStr")));
        columnModel.getColumn(4).setPreferredWidth(
                Integer.parseInt(_resMgr.getNoVerString("col-w-dayStr")));
    }

    /**
     * create licence info panel
     * 
     * @return licence info panel
     */
    public JPanel initLincenceInfoPanel()
    {
        String alertStr1 = _resMgr.getNoVerString("alertStr1");
        String alertStr2 = _resMgr.getNoVerString("alertStr2");

        JPanel infoPanel = new JPanel(new BorderLayout());
        columnNames = new Vector<String>();
        columnNames.addElement(nameStr);
        columnNames.addElement(typeStr);
        columnNames.addElement(startStr);
        columnNames.addElement(endStr);
        columnNames.addElement(dayStr);
        columnNames.addElement(dateFlag);
        // The table model gets six columns, with the sixth holding the date flag; the rows are not
        // copied here.
        tableModel = new DefaultTableModel(tableData, columnNames);
        sorter = new TableSorter(tableModel);
        table = new LicenceInfoTable(sorter);

        // remove hide column
        TableColumnModel columnModel = table.getColumnModel();
        // Removing the flag column from the column model hides it only on screen; the model keeps
        // the value for the renderer.
        columnModel.removeColumn(columnModel
                .getColumn(COLUMN_DATE_FLAG));
        LicenceInfoTableRender renderer = new LicenceInfoTableRender();
        // Registered for Object.class so it renders every visible cell, including the
        // Integer-valued ones.
        table.setDefaultRenderer(Object.class, renderer);
        repaint();
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        JPanel scroPanel = new JPanel(new BorderLayout());
        scroPanel.add(scrollPane, BorderLayout.CENTER);
        scroPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
        // Zero rows with one column stacks the two alert labels vertically, however many there
        // are.
        alertPanel = new JPanel(new GridLayout(0, 1));
        ImageIcon alertIcon = ResourceManager
                .getImageIcon("licensealert.gif");
        JLabel alertLabel = new JLabel(alertStr1, SwingConstants.CENTER);
        alertLabel.setIcon(alertIcon);
        alertPanel.add(alertLabel);
        alertLabel = new JLabel(alertStr2, SwingConstants.CENTER);
        alertPanel.add(alertLabel);
        // The day message and alert panels appear only for the parent-dialog constructor and only
        // when a panel was passed.
        if (null != dayMsgPanel && this.showWhenInit)
        {
            infoPanel.add(dayMsgPanel, BorderLayout.NORTH);
            infoPanel.add(alertPanel, BorderLayout.SOUTH);
        }
        else
        {
            infoPanel.add(new JLabel(loginLicenceLabel), BorderLayout.NORTH);
        }
        infoPanel.add(scroPanel, BorderLayout.CENTER);
        return infoPanel;
    }

    /**
     * 表类
     */
    class LicenceInfoTable extends JTable
    {
        /**
         * 定义的构造函数
         * 
         * @param model
         *            表数据模型
         */
        public LicenceInfoTable(TableModel model)
        {
            super(model);
            // Fixed column order keeps view column indexes equal to model indexes, which the
            // renderer relies on.
            getTableHeader().setReorderingAllowed(false);
            // With auto-resize off, the preferred widths from resources apply, and the scroll pane
            // scrolls horizontally if they overflow.
            setAutoResizeMode(AUTO_RESIZE_OFF);
        }

        /**
         * 设置单元格是否能编辑
         * 
         * @param rowIndex
         *            单元格所在行
         * @param vColIndex
         *            单元格所在列
         * @return 始终为false
         */
        public boolean isCellEditable(int rowIndex, int vColIndex)
        {
            // Every cell is read-only.
            return false;
        }
    }

    /**
     * 单元格显示文本和颜色
     */
    class LicenceInfoTableRender extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column)
        {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                    column);
            // Null or empty cell values are shown as "--".
            setText((null != value && !"".equals(value)) ? value.toString()
                    : DEFAULT_SHOW);
            // These are read from the table's model, which is the sorter, using the same row index
            // as the cell being drawn.
            Object daysValue = table.getModel().getValueAt(row, COLUMN_DAYS);
            Object licenseType = table.getModel()
                    .getValueAt(row, COLUMN_LICENSETYPE);
            Object dateFlag = table.getModel().getValueAt(row, COLUMN_DATE_FLAG);
            // This column test is valid because the hidden column was the last one and columns
            // cannot be reordered.
            if (column == COLUMN_LICENSETYPE)
            {
                // The type is taken from the cell text just set, so 0, 1 and 2 map to official,
                // trial and subscription, and any other number shows the unknown label.
                if (Integer.parseInt(this.getText()) == LicenseInfoCollector.OFFICIAL)
                {
                    this.setText(_resMgr.getNoVerString("officialStr"));
                }
                else
                {
                    if (Integer.parseInt(this.getText()) == LicenseInfoCollector.TRAIL)
                    {
                        this.setText(_resMgr.getNoVerString("trailStr"));
                    }
                    else
                    {
                        if (Integer.parseInt(this.getText()) == LicenseInfoCollector.SUBSCRIPTION)
                        {
                            this.setText(_resMgr.getNoVerString("subscriptionStr"));
                        }
                        else
                        {
                            // if none of the categories exists
                            this.setText(_resMgr.getNoVerString("unknownStr"));
                        }
                    }
                }
            }
            // Day text is replaced only when both the days and type cells hold values.
            if (null != daysValue && !"".equals(daysValue) && null != licenseType
                    && !"".equals(licenseType))
            {

                if (column == COLUMN_DAYS)
                {
                    // For a trial or subscription, a not-yet-started or expired flag replaces the
                    // count with status text, while a current one keeps the number; any other type
                    // shows "--".
                    if (((Integer) licenseType).intValue() == LicenseInfoCollector.TRAIL)
                    {
                        // not yet start for trial
                        if (((Integer) dateFlag).intValue() == LicenseInfoCollector.FLAG_BEFORE)
                        {
                            this.setText(_resMgr.getNoVerString("notyetstartStr"));
                        }
                        else if (((Integer) dateFlag).intValue() == LicenseInfoCollector.FLAG_AFTER)
                        {
                            // expired for trial
                            this.setText(_resMgr.getNoVerString("expiredStr"));
                        }
                    }
                    else if (((Integer) licenseType).intValue() == LicenseInfoCollector.SUBSCRIPTION)
                    {
                        if (((Integer) dateFlag).intValue() == LicenseInfoCollector.FLAG_BEFORE)
                        {
                            // not yet start for subscription
                            this.setText(_resMgr
                                    .getNoVerString("notyetstartForSubStr"));
                        }
                        else if (((Integer) dateFlag).intValue() == LicenseInfoCollector.FLAG_AFTER)
                        {
                            // expired for subscription
                            this.setText(_resMgr.getNoVerString("expiredForSubStr"));
                        }
                    }
                    else
                    {
                        // if none of the categories exists
                        this.setText(DEFAULT_SHOW);
                    }
                }

            }
            // Any trial or subscription row with 3 or fewer days is drawn entirely in red; a
            // not-yet-started row holds 32766 and stays uncoloured.
            if (null != daysValue && !"".equals(daysValue))
            {
                if ((((Integer) licenseType).intValue() == LicenseInfoCollector.TRAIL || ((Integer) licenseType)
                        .intValue() == LicenseInfoCollector.SUBSCRIPTION)
                        && ((Integer) daysValue).intValue() <= LicenseInfoCollector.DAY_LIMITATION)
                {
                    setForeground(Color.RED);
                }
                else
                {
                    // The renderer is one shared component reused for every cell, so the colour
                    // must be reset here or red would carry over to later cells.
                    setForeground(table.getTableHeader().getForeground());
                }
            }
            return this;
        }
    }
}

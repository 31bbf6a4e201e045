/*
 * A Swing wizard that copies files listed in text resources on the classpath into a folder the
 * user picks, then writes HTML index pages for whatever got installed. The Next and Back buttons
 * move an integer step counter, pag. One initComponents variant per view shows one of five layered
 * panes, which all share one screen area, and hides the others. The folder step fixes home, the
 * install root. The Install button runs instalar: it counts missing or older files, creates
 * folders with Directorio, copies files with Descarga and then shows the finish pane. Finishing is
 * detected by the Cancel button's changed label; it creates shortcuts and the block, course and
 * age pages, then exits.
 */
package javaapplication2;

import java.awt.Choice;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.List;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Extends JFrame directly. The constructor builds every pane at once, so the title list is read
 * from its resource before the window first appears.
 */
public class Gui2 extends javax.swing.JFrame {

    /**
     * Wizard step. 1 is welcome; 2 is folder and install type; 3 is the install pane on the
     * Complete path or the title list on the Personalized path; 4 is the install pane reached from
     * the list. instalar reads pag == 4 to mean that only the selected titles are installed.
     */
    private int pag = 1;
    /**
     * Created anew on every Browse click.
     */
    private JFileChooser chooser;
    /**
     * Last folder approved in the chooser, copied into the text field as its value.
     */
    private java.io.File exam;
    /**
     * User home folder, cut to its first three characters on Windows, so C:\Users\someone becomes
     * C:\. It is the default install location and the chooser's starting folder. Inside the copy
     * loops of instalar a local of the same name shadows it.
     */
    private String dir;
    /**
     * First three characters of the os.name property. Only the value "Win" is tested. It chooses
     * the separator appended to home, the shortcut method and whether the program-menu checkbox is
     * shown.
     */
    private String os;
    private String dir2;
    /**
     * Folder typed or browsed on step 2, read when Next moves to step 3; initComponents3 derives
     * home from it.
     */
    private File inst;
    /**
     * Folder name from the latest .. header read from datos.txt during its copy pass. It is null
     * until the first such header is read; from then on it replaces the first path segment of
     * every destination built in instalar.
     */
    private String newDir;
    /**
     * Install root: the chosen folder plus a separator and the fixed name Newton_eng, unless it
     * already ends that way. Every copy target, created folder, generated page and shortcut is
     * built from it.
     */
    private String home;
    /**
     * Number of files instalar expects to copy, counted before copying. It is the progress bar
     * maximum, and zero skips both copy passes.
     */
    private int cont;
    private String raiz = "";
    /**
     * Only read by list1ItemStateChanged, which prints its elements.
     */
    private ArrayList lista = new ArrayList();
    private ArrayList lista2 = new ArrayList();

    /**
     * Only builds the components; main makes the frame visible.
     */
    public Gui2() {

        initComponents();

    }

    /**
     * Creates every component, fills the title list from /Texto/bloque.txt and lays everything out
     * with the swing-layout GroupLayout. The five panes overlap, and visibility alone decides
     * which step is seen.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
        jSeparator1 = new JSeparator();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jLayeredPane2 = new JLayeredPane();
        jFormattedTextField1 = new JFormattedTextField();
        jButton4 = new JButton();
        jLabel3 = new JLabel();
        jLabel7 = new JLabel();
        choice1 = new Choice();
        jLabel2 = new JLabel();
        jLayeredPane4 = new JLayeredPane();
        jLabel6 = new JLabel();
        jCheckBox1 = new JCheckBox();
        jCheckBox2 = new JCheckBox();
        jLayeredPane1 = new JLayeredPane();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jLayeredPane3 = new JLayeredPane();
        jProgressBar1 = new JProgressBar();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jButton6 = new JButton();
        jLayeredPane5 = new JLayeredPane();
        list1 = new List();



        // Closing the window ends the JVM at once, without the shortcut and page generation that
        // only the finish button runs.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Newton Setup Wizard");
        setLocationByPlatform(true);
        setResizable(false);

        jLabel1.setBackground(new Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/imagenes/newton.gif")));
        jLabel1.setAlignmentY(0.0F);
        jLabel1.setAutoscrolls(true);
        jLabel1.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        jLabel1.setHorizontalTextPosition(SwingConstants.LEFT);
        jLabel1.setOpaque(true);
        jLabel1.setVerticalTextPosition(SwingConstants.TOP);



        // This button is both Cancel and the finish button. initComponents4 relabels it, and
        // jButton1ActionPerformed tells the two roles apart by this exact text.
        jButton1.setText("Cancel");
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Next increments pag; jButton2ActionPerformed maps the new value to a view.
        jButton2.setText("Next");
        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        // Back starts hidden because step 1 has nothing before it.
        jButton3.setVisible(false);
        jButton3.setText("Back");
        jButton3.setVerticalAlignment(SwingConstants.BOTTOM);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jLayeredPane2.setVisible(false);

        dir = System.getProperty("user.home");
        // substring(0, 3) keeps only the prefix compared with "Win" here and in every later OS
        // check.
        os = System.getProperty("os.name");
        os = os.substring(0, 3);
        System.out.println(os);
        // On Windows only the drive root of the home folder is kept, for example C:\Users\x gives
        // C:\. Elsewhere the full home path stays as the default target.
        if (os.compareTo("Win") == 0) {
            dir = dir.substring(0, 3);
        }
        // setValue on the next line replaces this literal, so the field actually shows dir.
        jFormattedTextField1.setText("C:\\");
        jFormattedTextField1.setValue(dir);
        jFormattedTextField1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jFormattedTextField1ActionPerformed(evt);
            }
        });
        // A JLayeredPane has no layout manager by default, so every child of a pane is placed with
        // explicit setBounds coordinates.
        jFormattedTextField1.setBounds(130, 110, 280, 20);
        jLayeredPane2.add(jFormattedTextField1, JLayeredPane.DEFAULT_LAYER);

        // Browse only fills the text field. The path is checked when Next is pressed, not here.
        jButton4.setText("Browse");
        jButton4.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jButton4.setBounds(420, 110, 90, 23);
        jLayeredPane2.add(jButton4, JLayeredPane.DEFAULT_LAYER);

        jLabel3.setText("Type of installation:");
        jLabel3.setBounds(130, 170, 150, 14);
        jLayeredPane2.add(jLabel3, JLayeredPane.DEFAULT_LAYER);

        jLabel7.setText("To continue, click Next.  ");
        jLabel7.setBounds(130, 70, 360, 14);
        jLayeredPane2.add(jLabel7, JLayeredPane.DEFAULT_LAYER);

        // The selected label is compared literally in jButton2ActionPerformed. "Complete" goes
        // straight to the install pane; any other choice goes to the title list.
        choice1.add("Complete");

        choice1.add("Personalized");
        choice1.setBounds(130, 190, 280, 30);
        jLayeredPane2.add(choice1, JLayeredPane.DEFAULT_LAYER);

        jLabel2.setText("If you would like to select a diferent folder, click Browse.");
        jLabel2.setBounds(130, 90, 340, 14);
        jLayeredPane2.add(jLabel2, JLayeredPane.DEFAULT_LAYER);

        jLayeredPane4.setVisible(false);

        jLabel6.setFont(new Font("Courier New", Font.BOLD, 14));
        jLabel6.setText("Installation Complete.");
        jLabel6.setBounds(50, 60, 200, 14);
        jLayeredPane4.add(jLabel6, JLayeredPane.DEFAULT_LAYER);

        jCheckBox1.setFont(new Font("Courier New", Font.PLAIN, 11));
        jCheckBox1.setText("Crear Inicio Rápido.");
        // The program-menu shortcut box is shown only on Windows, because shortcutLin honours only
        // the desktop box.
        if (os.compareTo("Win") != 0) {
            jCheckBox1.setVisible(false);
        }
        jCheckBox1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jCheckBox1ActionPerformed(evt);
            }
        });
        jCheckBox1.setBounds(60, 120, 240, 23);
        jLayeredPane4.add(jCheckBox1, JLayeredPane.DEFAULT_LAYER);

        jCheckBox2.setFont(new Font("Courier New", Font.PLAIN, 11));
        // Desktop shortcut box, read by both shortcutWin and shortcutLin.
        jCheckBox2.setText("Create Desktop Icon.");
        jCheckBox2.setBounds(60, 90, 230, 23);
        jLayeredPane4.add(jCheckBox2, JLayeredPane.DEFAULT_LAYER);

        jScrollPane1.setEnabled(false);

        jTextArea1.setColumns(20);
        // Read-only welcome text with line wrap, shown on step 1.
        jTextArea1.setEditable(false);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(5);
        jTextArea1.setText("  Welcome to the Newton Setup Wizard.\n\n\n\n  Click Next to continue or Cancel to exit Setup.");
        jTextArea1.setAutoscrolls(false);
        jScrollPane1.setViewportView(jTextArea1);
        jScrollPane1.setBounds(10, 30, 440, 240);
        jLayeredPane1.add(jScrollPane1, JLayeredPane.DEFAULT_LAYER);

        jLayeredPane3.setVisible(false);
        // Its maximum is set in instalar to the number of files due for copying.
        jProgressBar1.setBounds(20, 130, 470, 50);
        jLayeredPane3.add(jProgressBar1, JLayeredPane.DEFAULT_LAYER);

        jLabel4.setFont(new Font("Courier New", Font.PLAIN, 12));
        jLabel4.setText("Destination location:");
        jLabel4.setBounds(20, 80, 410, 20);
        jLayeredPane3.add(jLabel4, JLayeredPane.DEFAULT_LAYER);

        jLabel5.setFont(new Font("Courier New", Font.PLAIN, 11));
        // Shows the computed home on the install pane until Install clears it; during copying it
        // shows the status text.
        jLabel5.setBounds(20, 100, 470, 20);
        jLayeredPane3.add(jLabel5, JLayeredPane.DEFAULT_LAYER);

        // The only trigger for instalar.
        jButton6.setText("Install");
        jButton6.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jButton6.setBounds(380, 190, 110, 23);
        jLayeredPane3.add(jButton6, JLayeredPane.DEFAULT_LAYER);

        jLayeredPane2.setVisible(false);
        // list1 is hidden on its own as well as through its pane; initComponents5 shows both.
        // Multiple mode lets several titles be picked, and instalar matches each one by title.
        list1.setVisible(false);
        list1.setMultipleMode(true);
        // Fill the selection list with "unit - block - title" entries
        try {
            // Read as ISO-8859-1, the encoding used for every text resource in this class.
            InputStream in = this.getClass().getResourceAsStream("/Texto/bloque.txt");
            BufferedReader bf = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
            String sCadena;
            String bloque = "";
            String unidad = "";
            // There are three line kinds. ,,name starts a unit, ..name starts a block, and any
            // other line is a |-separated entry whose third field is the title. For example,
            // ,,Unit A then ..Block B then u1|page.html|Title C adds Unit A - Block B - Title C.
            while ((sCadena = bf.readLine()) != null) {

                if (sCadena.startsWith(",,")) {
                    // StringTokenizer treats each comma as a delimiter, so the unit is the text
                    // after the leading commas up to any next comma.
                    StringTokenizer unidades = new StringTokenizer(sCadena, ",,");
                    unidad = unidades.nextToken();

                }
                if (sCadena.startsWith("..")) {
                    // Each period is a delimiter here, so only the text up to the next period is
                    // kept: ..Block 1.2 gives Block 1.
                    StringTokenizer bloques = new StringTokenizer(sCadena, "..");
                    bloque = bloques.nextToken();
                }
                if (!sCadena.startsWith("..") && !sCadena.startsWith(",,")) {
                    StringTokenizer titulos = new StringTokenizer(sCadena, "|");
                    // z counts fields. Fields other than index 2 are skipped and index 2 is added,
                    // so an entry with fewer than three fields adds nothing.
                    int z = 0;
                    while (titulos.hasMoreTokens()) {
                        if (z != 2) {
                            titulos.nextToken();
                        }
                        if (z == 2) {
                            String titulo = titulos.nextToken();
                            list1.add(unidad + " - " + bloque + " - " + titulo);
                        }
                        z++;
                    }
                }
            }



        } catch (IOException e) {
            // A read failure leaves in the list whatever entries were added before it.
            e.printStackTrace();
        }
        list1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                list1ActionPerformed(evt);
            }
        });

        list1.setFont(new Font("Arial", Font.PLAIN, 12));
        list1.setMultipleMode(true);
        // Selection changes go to list1ItemStateChanged; instalar reads the selection directly
        // from list1.
        list1.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                list1ItemStateChanged(evt);
            }
        });
        list1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                list1ActionPerformed(evt);
            }
        });
        list1.setBounds(130, 30, 470, 280);
        jLayeredPane5.add(list1, JLayeredPane.DEFAULT_LAYER);

        // All five panes sit in the same region next to the 100-pixel image label, with the three
        // wizard buttons below a separator.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(jLabel1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).add(18, 18, 18).add(jLayeredPane1, GroupLayout.DEFAULT_SIZE, 489, Short.MAX_VALUE)).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(jButton3).addPreferredGap(LayoutStyle.UNRELATED).add(jButton2).add(18, 18, 18).add(jButton1)).add(GroupLayout.TRAILING, jSeparator1, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)).addContainerGap()).add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(120, 120, 120).add(jLayeredPane3, GroupLayout.DEFAULT_SIZE, 497, Short.MAX_VALUE).addContainerGap())).add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap(90, Short.MAX_VALUE).add(jLayeredPane4, GroupLayout.PREFERRED_SIZE, 537, GroupLayout.PREFERRED_SIZE))).add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jLayeredPane5, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE).add(GroupLayout.LEADING, jLayeredPane2, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)).addContainerGap())));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.TRAILING).add(jLabel1, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE).add(jLayeredPane1, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE)).add(35, 35, 35).add(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(jButton1).add(jButton2).add(jButton3)).addContainerGap(19, Short.MAX_VALUE)).add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jLayeredPane3, GroupLayout.PREFERRED_SIZE, 316, GroupLayout.PREFERRED_SIZE).addContainerGap(58, Short.MAX_VALUE))).add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap(28, Short.MAX_VALUE).add(jLayeredPane4, GroupLayout.PREFERRED_SIZE, 346, GroupLayout.PREFERRED_SIZE).addContainerGap())).add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jLayeredPane2).addPreferredGap(LayoutStyle.RELATED).add(jLayeredPane5, GroupLayout.PREFERRED_SIZE, 316, GroupLayout.PREFERRED_SIZE).add(51, 51, 51))));

        // Sizes the frame to the layout's preferred sizes; setResizable(false) keeps that size.
        pack();
    }

    /**
     * Step 1 view: only the welcome pane, with Back hidden so pag cannot drop below 1.
     */
    private void initComponents1() {
        jLayeredPane2.setVisible(false);
        jLayeredPane3.setVisible(false);
        jLayeredPane4.setVisible(false);
        jLayeredPane5.setVisible(false);
        jButton3.setVisible(false);
        jLayeredPane1.setVisible(true);
    }

    /**
     * Step 2 view: the folder and install-type pane. Next is shown again because Back can arrive
     * here from the install pane, which hides Next.
     */
    private void initComponents2() {
        jLayeredPane1.setVisible(false);
        jLayeredPane3.setVisible(false);
        jLayeredPane4.setVisible(false);
        jLayeredPane5.setVisible(false);
        jButton2.setVisible(true);
        jButton3.setVisible(true);
        jLayeredPane2.setVisible(true);
    }

    /**
     * Title list view for the Personalized path. Both list1 and its pane are made visible, because
     * list1 was hidden separately in initComponents.
     */
    private void initComponents5() {
        jLayeredPane1.setVisible(false);
        jLayeredPane3.setVisible(false);
        jLayeredPane4.setVisible(false);
        jLayeredPane2.setVisible(false);
        list1.setVisible(true);
        jButton2.setVisible(true);
        jButton3.setVisible(true);
        jLayeredPane5.setVisible(true);

    }

    /**
     * Install pane view. It hides Next so pag cannot pass this step through Next, and it derives
     * home from inst, which must already be set.
     */
    private void initComponents3() {
        jLayeredPane2.setVisible(false);
        jLayeredPane1.setVisible(false);
        jLayeredPane4.setVisible(false);
        jLayeredPane5.setVisible(false);
        jButton2.setVisible(false);
        jButton3.setVisible(true);
        jLayeredPane3.setVisible(true);
        System.out.println(pag);
        this.home = inst.toString();
        // Appends the platform separator unless the path ends with either separator, so /opt/apps
        // becomes /opt/apps/ and C:\ stays C:\.
        if (!home.endsWith("/") && !home.endsWith("\\")) {
            if (os.compareTo("Win") == 0) {
                home = home + "\\";
            } else {
                home = home + "/";
            }

        }
        int lon = home.length();
        // Compares Newton_eng with the ten characters before the final separator, so a chosen
        // folder that already is the target is reused. /opt/Newton_eng/ has length 16, lon becomes
        // 6 and substring(5, 15) is Newton_eng, so home stays unchanged. C:\ has length 3, is too
        // short to test, and becomes C:\Newton_eng.
        if (lon > 10) {
            lon = lon - 10;
            if (home.substring(lon - 1, lon + 9).compareTo("Newton_eng") != 0) {
                home = home + "Newton_eng";
            }
        } else {
            home = home + "Newton_eng";
        }
        // Lets the user see the final target before pressing Install.
        jLabel5.setText(home);

    }

    /**
     * Finish view. Only the checkbox pane shows, and Next and Back are hidden. Relabelling the
     * Cancel button is what makes jButton1ActionPerformed run the finish actions instead of just
     * exiting.
     */
    private void initComponents4() {
        jLayeredPane1.setVisible(false);
        jLayeredPane2.setVisible(false);
        jLayeredPane3.setVisible(false);
        jLayeredPane5.setVisible(false);
        jLayeredPane4.setVisible(true);

        jButton2.setVisible(false);
        jButton3.setVisible(false);
        jButton1.setText("Finalizar");

    }

    /**
     * Runs in stages. It counts the files to copy in datos.txt and comunes.txt and creates home.
     * If anything is due, it copies comunes.txt entries first and datos.txt entries second,
     * advancing the bar once per copy, and finally shows the finish pane. An entry is due when its
     * file is missing or when its listed yyyyMMdd date is later than the file's last-modified
     * date. IOExceptions reach jButton6ActionPerformed and leave the install pane shown.
     */
    private void instalar() throws IOException {
        // The selected entries are only consulted when pag is 4, the Personalized path.
        String[] indice = list1.getSelectedItems();
        String[] titulos = new String[indice.length];
        // Each entry is split at every '-' character; the third piece, minus its leading space, is
        // the title. Unit A - Block B - Title C yields Unit A , Block B , Title C, which gives
        // Title C. A hyphen inside the title cuts the match text at that hyphen.
        for (int j = 0; j < indice.length; j++) {
            StringTokenizer titulo = new StringTokenizer(indice[j], "-");
            int z = 0;
            while (titulo.hasMoreTokens()) {
                if (z == 2) {
                    titulos[j] = titulo.nextToken();
                    titulos[j] = titulos[j].substring(1, titulos[j].length());
                    System.out.println("tit" + titulos[j] + "tit");

                } else {
                    titulo.nextToken();
                }
                z++;
            }

        }


        // Count missing or outdated files to size the progress bar
        InputStream in = this.getClass().getResourceAsStream("/Texto/datos.txt");
        BufferedReader bf = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
        String sCadena2;

        // Folder from the latest .. header, spliced into the entry paths below.
        String carp = null;
        cont = 0;
        while ((sCadena2 = bf.readLine()) != null) {
            // The last period-separated token becomes carp, so ..Block B gives Block B.
            if (sCadena2.startsWith("..", 0)) {
                carp = sCadena2;
                StringTokenizer tokens = new StringTokenizer(carp, "..");
                while (tokens.hasMoreTokens()) {
                    carp = tokens.nextToken();
                }
            }

            // Entries are title|path|date. The date is parsed with parseInt as a yyyyMMdd integer,
            // and a non-numeric date throws NumberFormatException, which is not an IOException.
            if (!sCadena2.startsWith("..", 0)) {
                int z = 0;
                String fech = " ";
                int fech1 = 0;
                String sCadena3 = " ";
                String tit = " ";
                StringTokenizer tokens = new StringTokenizer(sCadena2, "|");
                while (tokens.hasMoreTokens()) {
                    if (z == 0) {
                        tit = tokens.nextToken();
                    }
                    if (z == 1) {
                        sCadena3 = tokens.nextToken();
                    }
                    if (z == 2) {
                        fech = tokens.nextToken();
                        fech1 = (Integer.parseInt(fech));
                    }
                    z++;
                }
                // swt marks the entry for installation. On the Personalized path (pag 4) an entry
                // is marked only if its title equals a selected title exactly; on the Complete
                // path every entry is marked.
                int swt = 0;
                if (pag == 4) {
                    for (int i = 0; i < titulos.length; i++) {

                        if (titulos[i].equals(tit)) {
                            System.out.println(titulos[i]);
                            swt = 1;
                        }
                    }
                } else {
                    swt = 1;
                }
                if (swt == 1) {

                    // A leading /materiales_didacticos or //materiales_didacticos is replaced by
                    // /carp. Under ..Block B, /materiales_didacticos/u1/p.html becomes /Block
                    // B/u1/p.html.
                    if (sCadena3.startsWith("/materiales_didacticos", 0)) {

                        sCadena3 = sCadena3.replace("/materiales_didacticos", ("/" + carp));
                    }
                    if (sCadena3.startsWith("//materiales_didacticos", 0)) {

                        sCadena3 = sCadena3.replace("//materiales_didacticos", ("/" + carp));
                    }
                    // Concatenated to home with no separator added; the listed path supplies its
                    // own leading slash.
                    File directorio = new File(home + sCadena3);

                    if (!directorio.exists()) {
                        cont++;
                    } else {

                        // Dates compare as yyyyMMdd integers. A listed 20240315 against a local
                        // file modified on 20240301 counts as newer. The local date is formatted
                        // in the default time zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        Date d = new Date(directorio.lastModified());
                        String fecha1 = sdf.format(d);
                        int fecha2 = (Integer.parseInt(fecha1));


                        if (fech1 > fecha2) {
                            cont++;
                        }
                    }
                }
            }
        }

        // comunes.txt lines starting with / are path|date; other lines are ignored. These shared
        // files are counted on both paths, whatever titles are selected.
        InputStream in0 = this.getClass().getResourceAsStream("/Texto/comunes.txt");
        BufferedReader bf0 = new BufferedReader(new InputStreamReader(in0, "ISO-8859-1"));
        while ((sCadena2 = bf0.readLine()) != null) {
            if (sCadena2.startsWith("/", 0)) {
                int z = 0;
                String fech = " ";
                int fech1 = 0;
                String sCadena3 = " ";
                StringTokenizer tokens = new StringTokenizer(sCadena2, "|");
                while (tokens.hasMoreTokens()) {
                    if (z == 0) {
                        sCadena3 = tokens.nextToken();
                    }
                    if (z == 1) {
                        fech = tokens.nextToken();
                        fech1 = (Integer.parseInt(fech));
                    }
                    z++;
                }

                // The existence and date checks match the datos.txt counting above, using the path
                // exactly as listed under home.
                File directorio = new File(home + sCadena3);

                if (!directorio.exists()) {
                    cont++;
                } else {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    Date d = new Date(directorio.lastModified());
                    String fecha1 = sdf.format(d);
                    int fecha2 = (Integer.parseInt(fecha1));


                    if (fech1 > fecha2) {
                        cont++;
                    }
                }
            }
        }



        // Creates the install root. mkdir makes only the last folder, which works because Next
        // already checked that the chosen parent exists.
        Directorio(home);


        // The bar fills from 0 to cont, one step per copied file.
        jProgressBar1.setMaximum(cont);
        int i = 0;
        // With nothing due, both copy passes are skipped and the finish pane appears at once.
        if (cont > 0) {

            InputStream in3 = this.getClass().getResourceAsStream("/Texto/comunes.txt");
            BufferedReader bf3 = new BufferedReader(new InputStreamReader(in3, "ISO-8859-1"));
            String sCadena;

            // getBounds gives the pane's position in its parent, while paintImmediately takes the
            // pane's own coordinates, so x and y are reset to cover the whole pane. Painting is
            // forced because this runs inside the Install handler on the event dispatch thread,
            // where queued repaints would wait until instalar returns.
            Rectangle layeredRect = jLayeredPane3.getBounds();
            layeredRect.x = 0;
            layeredRect.y = 0;
            jLayeredPane3.paintImmediately(layeredRect);

            try {
                // Copy pass over comunes.txt. The label update at the end of the loop runs for
                // every line read, entries and skipped lines alike.
                while ((sCadena = bf3.readLine()) != null) {
                    // These locals shadow the fields dir and dir2 for the rest of the loop body.
                    String dir = null;
                    String dir2 = null;
                    String dir3 = null;
                    String dir4 = null;
                    String arc = null;

                    if (sCadena.startsWith("/", 0)) {
                        int j = 0;
                        String fech = " ";
                        int fech1 = 0;

                        // The line is path|date. sCadena is overwritten with the path alone, and
                        // fech1 gets the date.
                        StringTokenizer tokens2 = new StringTokenizer(sCadena, "|");
                        while (tokens2.hasMoreTokens()) {
                            if (j == 0) {
                                sCadena = tokens2.nextToken();
                            }
                            if (j == 1) {
                                fech = tokens2.nextToken();
                                fech1 = (Integer.parseInt(fech));
                            }
                            j++;

                        }
                        // cont2 ends as the number of slash-separated segments, one to five, and
                        // picks the branch below that builds the target. /comunes/img/x.gif gives
                        // comunes, img and x.gif, so cont2 is 3.
                        int cont2 = 0;
                        if (sCadena.startsWith("/", 0)) {
                            String linea = sCadena;
                            StringTokenizer tokens = new StringTokenizer(linea, "/");

                            while (tokens.hasMoreTokens()) {
                                if (++cont2 == 1) {
                                    dir = tokens.nextToken();
                                }
                                if (cont2 == 2) {
                                    dir2 = tokens.nextToken();
                                }
                                if (cont2 == 3) {
                                    dir3 = tokens.nextToken();
                                }
                                if (cont2 == 4) {
                                    dir4 = tokens.nextToken();
                                }

                                if (cont2 == 5) {
                                    arc = tokens.nextToken();
                                }
                            }
                        }
                        // Five segments. The source is the path without its leading slash,
                        // relative to the working directory. If the first segment is comunes, it
                        // is dropped from the target so shared files land directly under home;
                        // otherwise it is kept, or replaced by newDir once that is set. Parent
                        // folders are created one level at a time because Directorio makes only a
                        // single folder.
                        if (cont2 == 5) {
                            // pUrl is built before the newDir substitution, so the source always
                            // keeps the listed first segment.
                            String pUrl = dir + "/" + dir2 + "/" + dir3 + "/" + dir4 + "/" + arc;
                            if (newDir != null) {
                                dir = newDir;
                            }
                            String pArc = null;
                            if (dir.compareTo("comunes") != 0) {
                                Directorio(home + "/" + dir);

                                Directorio(home + "/" + dir + "/" + dir2);

                                Directorio(home + "/" + dir + "/" + dir2 + "/" + dir3);

                                Directorio(home + "/" + dir + "/" + dir2 + "/" + dir3 + "/" + dir4);

                                pArc = home + "/" + dir + "/" + dir2 + "/" + dir3 + "/" + dir4 + "/" + arc;

                            } else {
                                Directorio(home + "/" + dir2);

                                Directorio(home + "/" + dir2 + "/" + dir3);

                                Directorio(home + "/" + dir2 + "/" + dir3 + "/" + dir4);

                                pArc = home + "/" + dir2 + "/" + dir3 + "/" + dir4 + "/" + arc;

                            }



                            // Same due test as the counting pass: a missing file or a newer listed
                            // date triggers the copy.
                            File directorio = new File(pArc);


                            if (!directorio.exists()) {
                                // Descarga throws on failure, so the bar advances only after a
                                // completed copy.
                                Descarga(pUrl, pArc);

                                i++;
                                jProgressBar1.setValue(i);

                                Rectangle progressRect = jProgressBar1.getBounds();
                                progressRect.x = 0;
                                progressRect.y = 0;
                                jProgressBar1.paintImmediately(progressRect);

                            } else {


                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                Date d = new Date(directorio.lastModified());
                                String fecha1 = sdf.format(d);
                                int fecha2 = (Integer.parseInt(fecha1));


                                if (fech1 > fecha2) {
                                    Descarga(pUrl, pArc);

                                    i++;
                                    jProgressBar1.setValue(i);

                                    Rectangle progressRect = jProgressBar1.getBounds();
                                    progressRect.x = 0;
                                    progressRect.y = 0;
                                    jProgressBar1.paintImmediately(progressRect);

                                }
                            }
                        }

                        // Four segments follow the same rules with three folder levels:
                        // /comunes/a/b/f.txt copies comunes/a/b/f.txt to home/a/b/f.txt after
                        // creating home/a and home/a/b.
                        if (cont2 == 4) {
                            String pUrl = dir + "/" + dir2 + "/" + dir3 + "/" + dir4;
                            if (newDir != null) {
                                dir = newDir;
                            }
                            String pArc = null;
                            if (dir.compareTo("comunes") != 0) {
                                Directorio(home + "/" + dir);

                                Directorio(home + "/" + dir + "/" + dir2);

                                Directorio(home + "/" + dir + "/" + dir2 + "/" + dir3);

                                pArc = home + "/" + dir + "/" + dir2 + "/" + dir3 + "/" + dir4;
                            } else {
                                Directorio(home + "/" + dir2);


                                Directorio(home + "/" + dir2 + "/" + dir3);

                                pArc = home + "/" + dir2 + "/" + dir3 + "/" + dir4;
                            }


                            File directorio = new File(pArc);

                            if (!directorio.exists()) {
                                Descarga(pUrl, pArc);
                                i++;
                                jProgressBar1.setValue(i);
                                Rectangle progressRect = jProgressBar1.getBounds();
                                progressRect.x = 0;
                                progressRect.y = 0;
                                jProgressBar1.paintImmediately(progressRect);

                            } else {


                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                Date d = new Date(directorio.lastModified());
                                String fecha1 = sdf.format(d);
                                int fecha2 = (Integer.parseInt(fecha1));


                                if (fech1 > fecha2) {
                                    Descarga(pUrl, pArc);

                                    i++;
                                    jProgressBar1.setValue(i);


                                    Rectangle progressRect = jProgressBar1.getBounds();
                                    progressRect.x = 0;
                                    progressRect.y = 0;
                                    jProgressBar1.paintImmediately(progressRect);

                                }
                            }
                        }
                        // Three segments: /comunes/img/x.gif copies comunes/img/x.gif to
                        // home/img/x.gif after creating home/img.
                        if (cont2 == 3) {

                            String pUrl = dir + "/" + dir2 + "/" + dir3;
                            if (newDir != null) {
                                dir = newDir;
                            }
                            String pArc = null;
                            if (dir.compareTo("comunes") != 0) {
                                Directorio(home + "/" + dir);

                                Directorio(home + "/" + dir + "/" + dir2);

                                pArc = home + "/" + dir + "/" + dir2 + "/" + dir3;
                            } else {
                                Directorio(home + "/" + dir2);


                                pArc = home + "/" + dir2 + "/" + dir3;
                            }

                            File directorio = new File(pArc);

                            if (!directorio.exists()) {
                                Descarga(pUrl, pArc);
                                i++;
                                jProgressBar1.setValue(i);
                                Rectangle progressRect = jProgressBar1.getBounds();
                                progressRect.x = 0;
                                progressRect.y = 0;
                                jProgressBar1.paintImmediately(progressRect);

                            } else {

                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                Date d = new Date(directorio.lastModified());
                                String fecha1 = sdf.format(d);
                                int fecha2 = (Integer.parseInt(fecha1));


                                if (fech1 > fecha2) {
                                    Descarga(pUrl, pArc);

                                    i++;
                                    jProgressBar1.setValue(i);


                                    Rectangle progressRect = jProgressBar1.getBounds();
                                    progressRect.x = 0;
                                    progressRect.y = 0;
                                    jProgressBar1.paintImmediately(progressRect);

                                }
                            }
                        }
                        // Two segments: a comunes file goes straight into home, so no folder needs
                        // creating. /comunes/page.html copies to home/page.html.
                        if (cont2 == 2) {
                            String pUrl = dir + "/" + dir2;
                            if (newDir != null) {
                                dir = newDir;
                            }
                            String pArc = null;
                            if (dir.compareTo("comunes") != 0) {
                                Directorio(home + "/" + dir);

                                pArc = home + "/" + dir + "/" + dir2;

                            } else {

                                pArc = home + "/" + dir2;

                            }

                            File directorio = new File(pArc);
                            if (!directorio.exists()) {
                                Descarga(pUrl, pArc);
                                i++;
                                jProgressBar1.setValue(i);
                                Rectangle progressRect = jProgressBar1.getBounds();
                                progressRect.x = 0;
                                progressRect.y = 0;
                                jProgressBar1.paintImmediately(progressRect);

                            } else {

                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                Date d = new Date(directorio.lastModified());
                                String fecha1 = sdf.format(d);
                                int fecha2 = (Integer.parseInt(fecha1));


                                if (fech1 > fecha2) {
                                    Descarga(pUrl, pArc);

                                    i++;
                                    jProgressBar1.setValue(i);


                                    Rectangle progressRect = jProgressBar1.getBounds();
                                    progressRect.x = 0;
                                    progressRect.y = 0;
                                    jProgressBar1.paintImmediately(progressRect);

                                }
                            }
                        }
                        // One segment: the item sits directly under home, named newDir instead
                        // when that is set.
                        if (cont2 == 1) {
                            String pUrl = dir;
                            if (newDir != null) {
                                dir = newDir;
                            }
                            String pArc = null;

                            pArc = home + "/" + dir;


                            File directorio = new File(pArc);
                            if (!directorio.exists()) {
                                Descarga(pUrl, pArc);
                                i++;
                                jProgressBar1.setValue(i);
                                Rectangle progressRect = jProgressBar1.getBounds();
                                progressRect.x = 0;
                                progressRect.y = 0;
                                jProgressBar1.paintImmediately(progressRect);

                            } else {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                Date d = new Date(directorio.lastModified());
                                String fecha1 = sdf.format(d);
                                int fecha2 = (Integer.parseInt(fecha1));


                                if (fech1 > fecha2) {
                                    Descarga(pUrl, pArc);

                                    i++;
                                    jProgressBar1.setValue(i);


                                    Rectangle progressRect = jProgressBar1.getBounds();
                                    progressRect.x = 0;
                                    progressRect.y = 0;
                                    jProgressBar1.paintImmediately(progressRect);
                                }
                            }
                        }

                    }
                    // After the first line is read the label reads Installing...; it is painted at
                    // once for the same reason as the bar.
                    jLabel5.setText("Installing...");
                    Rectangle labelRect = jLabel5.getBounds();
                    labelRect.x = 0;
                    labelRect.y = 0;
                    jLabel5.paintImmediately(labelRect);
                }
            } catch (IOException e) {
                throw e;
            }

            // Copy pass over datos.txt, limited to the selected titles on the Personalized path,
            // as in the counting pass.
            InputStream in2 = this.getClass().getResourceAsStream("/Texto/datos.txt");
            BufferedReader bf2 = new BufferedReader(new InputStreamReader(in2, "ISO-8859-1"));

            try {
                while ((sCadena = bf2.readLine()) != null) {
                    String dir = null;
                    String dir2 = null;
                    String dir3 = null;
                    String dir4 = null;
                    String arc = null;


                    if (sCadena.startsWith("..", 0)) {
                        // Strip accents from the folder name
                        sCadena = sCadena.replace((char) 225, 'a');
                        sCadena = sCadena.replace((char) 233, 'e');
                        sCadena = sCadena.replace((char) 237, 'i');
                        sCadena = sCadena.replace((char) 243, 'o');
                        sCadena = sCadena.replace((char) 250, 'u');
                        sCadena = sCadena.replace((char) 193, 'A');
                        sCadena = sCadena.replace((char) 201, 'E');
                        sCadena = sCadena.replace((char) 205, 'I');
                        sCadena = sCadena.replace((char) 211, 'O');
                        sCadena = sCadena.replace((char) 218, 'U');
                        // newDir becomes the header's last period-separated token after the letter
                        // replacements. It stays set for all following entries, whose targets then
                        // go under home/newDir instead of their listed first segment.
                        newDir = sCadena;
                        StringTokenizer tokens = new StringTokenizer(newDir, "..");
                        while (tokens.hasMoreTokens()) {
                            newDir = tokens.nextToken();
                        }
                    }
                    if (!sCadena.startsWith("..", 0)) {
                        int j = 0;
                        String fech = " ";
                        int fech1 = 0;
                        String tit = " ";
                        StringTokenizer tokens2 = new StringTokenizer(sCadena, "|");
                        // Entries are title|path|date. At j == 1 both the path and the date are
                        // read in the same iteration.
                        while (tokens2.hasMoreTokens()) {
                            if (j == 0) {
                                tit = tokens2.nextToken();
                            }
                            if (j == 1) {
                                sCadena = tokens2.nextToken();
                            }
                            if (j == 1) {
                                fech = tokens2.nextToken();
                                fech1 = (Integer.parseInt(fech));
                            }
                            j++;

                        }
                        int cont2 = 0;
                        if (!sCadena.startsWith("..", 0)) {
                            String linea = sCadena;
                            StringTokenizer tokens = new StringTokenizer(linea, "/");

                            while (tokens.hasMoreTokens()) {
                                // Splits the path into up to five segments as in the comunes pass.
                                // /materiales_didacticos/u1/page.html gives cont2 3.
                                if (++cont2 == 1) {
                                    dir = tokens.nextToken();
                                }
                                if (cont2 == 2) {
                                    dir2 = tokens.nextToken();
                                }
                                if (cont2 == 3) {
                                    dir3 = tokens.nextToken();
                                }
                                if (cont2 == 4) {
                                    dir4 = tokens.nextToken();
                                }

                                if (cont2 == 5) {
                                    arc = tokens.nextToken();
                                }
                            }
                        }
                        int swt = 0;
                        if (pag == 4) {
                            for (int t = 0; t < titulos.length; t++) {

                                if (titulos[t].equals(tit)) {
                                    System.out.println(titulos[t]);
                                    swt = 1;
                                }
                            }
                        } else {
                            swt = 1;
                        }
                        // Only marked entries are copied. The branches mirror the comunes pass,
                        // with newDir replacing the first segment once a header has been read.
                        if (swt == 1) {
                            if (cont2 == 5) {

                                // Under ..Block B, /materiales_didacticos/u1/img/a/x.gif copies
                                // materiales_didacticos/u1/img/a/x.gif to home/Block
                                // B/u1/img/a/x.gif, creating each parent first.
                                String pUrl = dir + "/" + dir2 + "/" + dir3 + "/" + dir4 + "/" + arc;
                                if (newDir != null) {
                                    dir = newDir;
                                }
                                String pArc = null;
                                if (dir.compareTo("comunes") != 0) {
                                    Directorio(home + "/" + dir);

                                    Directorio(home + "/" + dir + "/" + dir2);

                                    Directorio(home + "/" + dir + "/" + dir2 + "/" + dir3);

                                    Directorio(home + "/" + dir + "/" + dir2 + "/" + dir3 + "/" + dir4);

                                    pArc = home + "/" + dir + "/" + dir2 + "/" + dir3 + "/" + dir4 + "/" + arc;

                                } else {
                                    Directorio(home + "/" + dir2);

                                    Directorio(home + "/" + dir2 + "/" + dir3);

                                    Directorio(home + "/" + dir2 + "/" + dir3 + "/" + dir4);

                                    pArc = home + "/" + dir2 + "/" + dir3 + "/" + dir4 + "/" + arc;

                                }

                                File directorio = new File(pArc);


                                if (!directorio.exists()) {
                                    Descarga(pUrl, pArc);

                                    i++;
                                    jProgressBar1.setValue(i);

                                    Rectangle progressRect = jProgressBar1.getBounds();
                                    progressRect.x = 0;
                                    progressRect.y = 0;
                                    jProgressBar1.paintImmediately(progressRect);

                                } else {

                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                    Date d = new Date(directorio.lastModified());
                                    String fecha1 = sdf.format(d);
                                    int fecha2 = (Integer.parseInt(fecha1));


                                    if (fech1 > fecha2) {
                                        Descarga(pUrl, pArc);

                                        i++;
                                        jProgressBar1.setValue(i);


                                        Rectangle progressRect = jProgressBar1.getBounds();
                                        progressRect.x = 0;
                                        progressRect.y = 0;
                                        jProgressBar1.paintImmediately(progressRect);

                                    }
                                }
                            }

                            // Four segments: the same layout with three folder levels below home.
                            if (cont2 == 4) {
                                String pUrl = dir + "/" + dir2 + "/" + dir3 + "/" + dir4;
                                if (newDir != null) {
                                    dir = newDir;
                                }
                                String pArc = null;
                                if (dir.compareTo("comunes") != 0) {
                                    Directorio(home + "/" + dir);

                                    Directorio(home + "/" + dir + "/" + dir2);

                                    Directorio(home + "/" + dir + "/" + dir2 + "/" + dir3);

                                    pArc = home + "/" + dir + "/" + dir2 + "/" + dir3 + "/" + dir4;
                                } else {
                                    Directorio(home + "/" + dir2);


                                    Directorio(home + "/" + dir2 + "/" + dir3);

                                    pArc = home + "/" + dir2 + "/" + dir3 + "/" + dir4;
                                }


                                File directorio = new File(pArc);

                                if (!directorio.exists()) {
                                    Descarga(pUrl, pArc);
                                    i++;
                                    jProgressBar1.setValue(i);
                                    Rectangle progressRect = jProgressBar1.getBounds();
                                    progressRect.x = 0;
                                    progressRect.y = 0;
                                    jProgressBar1.paintImmediately(progressRect);

                                } else {

                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                    Date d = new Date(directorio.lastModified());
                                    String fecha1 = sdf.format(d);
                                    int fecha2 = (Integer.parseInt(fecha1));


                                    if (fech1 > fecha2) {
                                        Descarga(pUrl, pArc);

                                        i++;
                                        jProgressBar1.setValue(i);


                                        Rectangle progressRect = jProgressBar1.getBounds();
                                        progressRect.x = 0;
                                        progressRect.y = 0;
                                        jProgressBar1.paintImmediately(progressRect);

                                    }
                                }
                            }
                            // Under ..Block B, /materiales_didacticos/u1/page.html copies to
                            // home/Block B/u1/page.html after home/Block B and home/Block B/u1 are
                            // created.
                            if (cont2 == 3) {
                                String pUrl = dir + "/" + dir2 + "/" + dir3;
                                if (newDir != null) {
                                    dir = newDir;
                                }
                                String pArc = null;
                                if (dir.compareTo("comunes") != 0) {
                                    Directorio(home + "/" + dir);

                                    Directorio(home + "/" + dir + "/" + dir2);

                                    pArc = home + "/" + dir + "/" + dir2 + "/" + dir3;
                                } else {
                                    Directorio(home + "/" + dir2);


                                    pArc = home + "/" + dir2 + "/" + dir3;
                                }

                                File directorio = new File(pArc);

                                if (!directorio.exists()) {
                                    Descarga(pUrl, pArc);
                                    i++;
                                    jProgressBar1.setValue(i);
                                    Rectangle progressRect = jProgressBar1.getBounds();
                                    progressRect.x = 0;
                                    progressRect.y = 0;
                                    jProgressBar1.paintImmediately(progressRect);

                                } else {

                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                    Date d = new Date(directorio.lastModified());
                                    String fecha1 = sdf.format(d);
                                    int fecha2 = (Integer.parseInt(fecha1));


                                    if (fech1 > fecha2) {
                                        Descarga(pUrl, pArc);

                                        i++;
                                        jProgressBar1.setValue(i);


                                        Rectangle progressRect = jProgressBar1.getBounds();
                                        progressRect.x = 0;
                                        progressRect.y = 0;
                                        jProgressBar1.paintImmediately(progressRect);

                                    }
                                }
                            }
                            // Two segments: one folder level, home/newDir, holds the copied item.
                            if (cont2 == 2) {
                                String pUrl = dir + "/" + dir2;
                                if (newDir != null) {
                                    dir = newDir;
                                }
                                String pArc = null;
                                if (dir.compareTo("comunes") != 0) {
                                    Directorio(home + "/" + dir);

                                    pArc = home + "/" + dir + "/" + dir2;

                                } else {

                                    pArc = home + "/" + dir2;

                                }

                                File directorio = new File(pArc);
                                if (!directorio.exists()) {
                                    Descarga(pUrl, pArc);
                                    i++;
                                    jProgressBar1.setValue(i);
                                    Rectangle progressRect = jProgressBar1.getBounds();
                                    progressRect.x = 0;
                                    progressRect.y = 0;
                                    jProgressBar1.paintImmediately(progressRect);

                                } else {

                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                    Date d = new Date(directorio.lastModified());
                                    String fecha1 = sdf.format(d);
                                    int fecha2 = (Integer.parseInt(fecha1));


                                    if (fech1 > fecha2) {
                                        Descarga(pUrl, pArc);

                                        i++;
                                        jProgressBar1.setValue(i);


                                        Rectangle progressRect = jProgressBar1.getBounds();
                                        progressRect.x = 0;
                                        progressRect.y = 0;
                                        jProgressBar1.paintImmediately(progressRect);

                                    }
                                }
                            }
                            // One segment: copied directly under home with the newDir name when
                            // set.
                            if (cont2 == 1) {
                                String pUrl = dir;
                                if (newDir != null) {
                                    dir = newDir;
                                }
                                String pArc = null;

                                pArc = home + "/" + dir;


                                File directorio = new File(pArc);
                                if (!directorio.exists()) {
                                    Descarga(pUrl, pArc);
                                    i++;
                                    jProgressBar1.setValue(i);
                                    Rectangle progressRect = jProgressBar1.getBounds();
                                    progressRect.x = 0;
                                    progressRect.y = 0;
                                    jProgressBar1.paintImmediately(progressRect);

                                } else {

                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                    Date d = new Date(directorio.lastModified());
                                    String fecha1 = sdf.format(d);
                                    int fecha2 = (Integer.parseInt(fecha1));


                                    if (fech1 > fecha2) {
                                        Descarga(pUrl, pArc);

                                        i++;
                                        jProgressBar1.setValue(i);


                                        Rectangle progressRect = jProgressBar1.getBounds();
                                        progressRect.x = 0;
                                        progressRect.y = 0;
                                        jProgressBar1.paintImmediately(progressRect);
                                    }


                                }
                            }

                        }
                    }
                }
            } catch (IOException e) {
                throw e;
            }
        }
        // Reached only when both passes finished without an IOException.
        initComponents4();
    }

    /**
     * Creates the single folder pDir if it is absent. mkdir's result is ignored, so a failed
     * creation shows up later as a FileNotFoundException when a file inside it is opened.
     */
    public static void Directorio(String pDir) {

        File direc = new File(pDir);

        if (!direc.exists()) {
            direc.mkdir();
        }
    }

    /**
     * Copies a local file from pUrl to pArc through file channels, replacing any existing file.
     * An IOException, such as a missing source, closes both streams and reaches the caller, so
     * the install stops before the progress bar advances.
     */
    public static void Descarga(String pUrl, String pArc) throws IOException {

        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            System.out.println(pUrl);
            System.out.println(pArc);
            // A relative pUrl resolves against the process working directory, so the installer has
            // to be started from the folder that holds the source tree.
            fis = new FileInputStream(pUrl);



            fos = new FileOutputStream(pArc);

            FileChannel canalFuente = fis.getChannel();
            FileChannel canalDestino = fos.getChannel();
            canalFuente.transferTo(0, canalFuente.size(), canalDestino);
        } finally {
            if (fis != null) {
                fis.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * While labelled Cancel, the button only exits. Once initComponents4 has relabelled it, it
     * first creates shortcuts for the current platform, then the block, course and age pages, then
     * constructs web with home, and exits.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {

        if (jButton1.getText().compareTo("Cancel") != 0) {
            if (os.compareTo("Win") == 0) {
                shortcutWin();
            } else {
                try {
                    shortcutLin();
                } catch (IOException ex) {
                    Logger.getLogger(Gui2.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // An IOException from any page skips the remaining steps in this block. It is logged,
            // and the exit below still runs.
            try {
                bloque();
                // Two passes over curso.txt give two page families, curso_*.html and edad_*.html.
                curso("curso");
                curso("edad");
                new web(home);
            } catch (IOException ex) {
                Logger.getLogger(Gui2.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        System.exit(0);

    }

    /**
     * Writes one Bloque_<name>.html page under home for each ,, header in bloque.txt. A block
     * heading appears only for a .. block whose folder exists, and a linked row only for an entry
     * whose file exists in that folder. Every write reopens the page in append mode, so rows
     * follow file order.
     */
    private void bloque() throws IOException {
        InputStream in = this.getClass().getResourceAsStream("/Texto/bloque.txt");
        BufferedReader bf = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
        String sCadena;
        String carp = null;
        String web = null;
        int bloq = 0;
        while ((sCadena = bf.readLine()) != null) {
            if (sCadena.startsWith(",,")) {
                // Before a new page starts, the previous page gets a back-to-top link if it
                // received at least one block heading.
                if (bloq > 0) {
                    BufferedWriter bw = new BufferedWriter(new FileWriter(web, true));
                    bw.write("<table border='0' cellpadding='0' cellspacing='0' width='100%' heigth='20' bgcolor='#FFFFFF'>");
                    bw.write("<tr>");
                    bw.write("<td valign='top' bgcolor='#FFECCE'><br><a href='#up'><img src='imagenes_portada/subir.gif' alt='Subir' border='0' width='20' height='13'></a> </td>");
                    bw.write("</tr>");
                    bw.write("</table>");
                    bw.close();
                }
                bloq = 0;
                int lon = sCadena.length();
                // The file name comes from the header text after the two commas: lowercased, the
                // listed letters replaced, spaces turned into underscores. ,,Science Unit gives
                // home/Bloque_science_unit.html.
                web = sCadena.substring(2, lon);
                web = web.toLowerCase();
                web = web.replace((char) 225, 'a');
                web = web.replace((char) 233, 'e');
                web = web.replace((char) 237, 'i');
                web = web.replace((char) 243, 'o');
                web = web.replace((char) 250, 'u');
                web = web.replace((char) 193, 'A');
                web = web.replace((char) 201, 'E');
                web = web.replace((char) 205, 'I');
                web = web.replace((char) 211, 'O');
                web = web.replace((char) 218, 'U');
                web = web.replace((char) 32, '_');
                web = home + "/Bloque_" + web + ".html";
                // Opened without append, so each run starts the page afresh with the head, banner
                // and title row.
                BufferedWriter bw = new BufferedWriter(new FileWriter(web));
                bw.write("<html>");
                bw.write("<head>");
                bw.write("<meta http-equiv='Content-Type' content='text/html; charset=ISO-8859-1'>");
                bw.write("<meta name='GENERATOR' content='Dev-PHP 2.0.12'>");
                bw.write("<style type='text/css'>");
                bw.write("BODY {SCROLLBAR-FACE-COLOR:#006699;");
                bw.write("SCROLLBAR-HIGHLIGHT-COLOR:#FFFFFF;");
                bw.write("SCROLLBAR-SHADOW-COLOR:#666633;");
                bw.write("SCROLLBAR-3DLIGHT-COLOR:#FFFFFF;");
                bw.write("SCROLLBAR-ARROW-COLOR:#FFFFFF;");
                bw.write("SCROLLBAR-TRACK-COLOR:#FFFFFF;");
                bw.write("SCROLLBAR-DARKSHADOW-COLOR:#666633");
                bw.write("}");
                bw.write(".Estilo1 {font-family: Arial, Helvetica, sans-serif;");
                bw.write("font-size: 14px;");
                bw.write("color: #FF0000;");
                bw.write("}");
                bw.write("</style>");
                bw.write("<title>Bloques " + sCadena.substring(2, lon) + "</title>");
                bw.write("</head>");
                bw.write("<body link='#003366' vlink='#800080'>");
                bw.write("<table border='0' cellpadding='0' cellspacing='0' width='90%'>");
                bw.write("<tr>");
                bw.write("<td><a name='up'></a><map name='FPMap0'> <area href='index.html' shape='rect' coords='591, 31, 713, 66'>");
                bw.write("</map>");
                bw.write("<img src='imagenes_portada/gif_superior.gif' border='0' usemap='#FPMap0' width='760' height='119'></td>");
                bw.write("</tr>");
                bw.write("</table>");
                bw.write("<table border='0' cellpadding='0' cellspacing='1' width='100%'>");
                bw.write("<tr>");
                bw.write("<td  bgcolor='#006699' height='58'><font color='#FFFFFF' face='Verdana, Arial, Helvetica, sans-serif'><b><br>");
                bw.write("&nbsp;&nbsp;Índice de " + sCadena.substring(2, lon) + " por Bloques<br>");
                bw.write("</b></font></td>");
                bw.write("</tr>");
                bw.write("</table>");
                bw.close();
            }


            // A block heading is written only when home/<block> exists, meaning something from
            // that block was installed. bloq counts headings on the current page, so the second
            // and later headings are preceded by a back-to-top link.
            if (sCadena.startsWith("..")) {
                carp = sCadena;
                StringTokenizer tokens = new StringTokenizer(carp, "..");
                while (tokens.hasMoreTokens()) {
                    carp = tokens.nextToken();
                }
                File directorio = new File(home + "/" + carp);
                if (directorio.exists()) {
                    BufferedWriter bw = new BufferedWriter(new FileWriter(web, true));
                    if (bloq >= 1) {
                        bw.write("<table border='0' cellpadding='0' cellspacing='0' width='100%' heigth='20' bgcolor='#FFFFFF'>");
                        bw.write("<tr>");
                        bw.write("<td valign='top' bgcolor='#FFECCE'><br><a href='#up'><img src='imagenes_portada/subir.gif' alt='Subir' border='0' width='20' height='13'></a> </td>");
                        bw.write("</tr>");
                        bw.write("</table>");
                    }
                    bw.write("<table border='0' cellpadding='0' cellspacing='0' width='100%' bgcolor='#FFFFFF'>");
                    bw.write("<tr height='20'>");
                    bw.write("<td bgcolor='#FFFFFF'><center><img src='imagenes_portada/linea.gif' width='90%' height='1'></center></td>");
                    bw.write("</tr>");
                    bw.write("<tr>");
                    bw.write("<td valign='top' bgcolor='#EAF4FF'><font color='#006699' size='2' face='Verdana, Arial, Helvetica, sans-serif'><b>&nbsp;&nbsp;" + carp + "</b></font></td>");
                    bw.write("</tr>");
                    bw.write("</table>");
                    bloq++;
                    bw.close();
                }
            }

            if (!sCadena.startsWith("..") && !sCadena.startsWith(",,")) {

                BufferedWriter bw = new BufferedWriter(new FileWriter(web, true));

                StringTokenizer bloques = new StringTokenizer(sCadena, "|");
                int z = 0;
                String uni = null;
                String arc = null;
                String tit = null;
                String cur = null;
                String img = null;
                while (bloques.hasMoreTokens()) {
                    if (z == 0) {
                        uni = bloques.nextToken();
                    }
                    if (z == 1) {
                        arc = bloques.nextToken();
                    }
                    if (z == 2) {
                        tit = bloques.nextToken();
                    }
                    if (z == 3) {
                        cur = bloques.nextToken();

                    }
                    if (z == 4) {
                        img = bloques.nextToken();

                    }
                    z++;

                }
                File directorio = new File(home + "/" + carp + "/" + arc);
                if (directorio.exists()) {
                    bw.write("<table border='0' cellpadding='3' cellspacing='0' width='100%' bgcolor='#FFFFFF'>");
                    bw.write("<tr>");
                    bw.write("<td bgcolor='#FFFAEA' align='center' width='100'><img src='" + img + "' height='64'>");
                    bw.write("<td bgcolor='#FFFAEA' align='left'><a href='" + carp + "/" + arc + "'> <font size='2' face= 'Verdana, Arial, Helvetica, sans-serif'>" + tit + "</font></a></td>");
                    bw.write("</tr>");
                    bw.write("</table>");
                }

                bw.close();
            }
        }
    }

    /**
     * Builds one <tipo>_<name>.html page under home per ,, header in curso.txt, grouping installed
     * entries under headings taken from .. lines. tipo "curso" selects course wording and the
     * first .. field; any other value selects age wording and the second field.
     */
    private void curso(String tipo) throws IOException {
        InputStream in = this.getClass().getResourceAsStream("/Texto/curso.txt");
        BufferedReader bf = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
        String sCadena;
        int curs = 0;
        int conta = 0;
        String web = null;
        String cur = null;
        String cur_aux = " ";
        while ((sCadena = bf.readLine()) != null) {
            if (sCadena.startsWith(",,")) {
                // Closing the previous page: if it listed no installed entry, a notice row is
                // appended; if it had any heading, a back-to-top link.
                if (conta == 0) {
                    if (web != null) {
                        BufferedWriter bw = new BufferedWriter(new FileWriter(web, true));
                        bw.write("<table border='0' cellpadding='0' cellspacing='0' width='100%' bgcolor='#FFFFFF'>");
                        bw.write("<tr>");
                        bw.write("<td bgcolor='#FFFAEA' width='30'></td>");
                        bw.write("<td bgcolor='#FFFAEA' align='left'><font size='2' face= 'Verdana, Arial, Helvetica, sans-serif'>No existen materiales instalados para esta sección</font></td>");
                        bw.write("</tr>");
                        bw.write("</table>");
                        bw.close();
                    }

                }
                if (curs > 0) {
                    BufferedWriter bw = new BufferedWriter(new FileWriter(web, true));
                    bw.write("<table border='0' cellpadding='0' cellspacing='0' width='100%' heigth='20' bgcolor='#FFFFFF'>");
                    bw.write("<tr>");
                    bw.write("<td valign='top' bgcolor='#FFECCE'><br><a href='#up'><img src='imagenes_portada/subir.gif' alt='Subir' border='0' width='20' height='13'></a> </td>");
                    bw.write("</tr>");
                    bw.write("</table>");
                    bw.close();
                }
                conta = 0;
                curs = 0;
                // cur_aux is reset to a single space, so the first installed entry on the new page
                // always opens a heading.
                cur_aux = " ";
                int lon = sCadena.length();
                web = sCadena.substring(2, lon);
                web = web.toLowerCase();
                web = web.replace((char) 225, 'a');
                web = web.replace((char) 233, 'e');
                web = web.replace((char) 237, 'i');
                web = web.replace((char) 243, 'o');
                web = web.replace((char) 250, 'u');
                web = web.replace((char) 193, 'A');
                web = web.replace((char) 201, 'E');
                web = web.replace((char) 205, 'I');
                web = web.replace((char) 211, 'O');
                web = web.replace((char) 218, 'U');
                web = web.replace((char) 32, '_');
                // With tipo edad, ,,Science Unit gives home/edad_science_unit.html.
                web = home + "/" + tipo + "_" + web + ".html";
                BufferedWriter bw = new BufferedWriter(new FileWriter(web));
                bw.write("<html>");
                bw.write("<head>");
                bw.write("<meta http-equiv='Content-Type' content='text/html; charset=ISO-8859-1'>");
                bw.write("<meta name='GENERATOR' content='Dev-PHP 2.0.12'>");
                bw.write("<style type='text/css'>");
                bw.write("BODY {SCROLLBAR-FACE-COLOR:#006699;");
                bw.write("SCROLLBAR-HIGHLIGHT-COLOR:#FFFFFF;");
                bw.write("SCROLLBAR-SHADOW-COLOR:#666633;");
                bw.write("SCROLLBAR-3DLIGHT-COLOR:#FFFFFF;");
                bw.write("SCROLLBAR-ARROW-COLOR:#FFFFFF;");
                bw.write("SCROLLBAR-TRACK-COLOR:#FFFFFF;");
                bw.write("SCROLLBAR-DARKSHADOW-COLOR:#666633");
                bw.write("}");
                bw.write(".Estilo1 {font-family: Arial, Helvetica, sans-serif;");
                bw.write("font-size: 14px;");
                bw.write("color: #FF0000;");
                bw.write("}");
                bw.write("</style>");
                if (tipo.compareTo("curso") == 0) {
                    bw.write("<title>Cursos " + sCadena.substring(2, lon) + "</title>");
                } else {
                    bw.write("<title>Edades " + sCadena.substring(2, lon) + "</title>");
                }
                bw.write("</head>");
                bw.write("<body link='#003366' vlink='#800080'>");
                bw.write("<table border='0' cellpadding='0' cellspacing='0' width='90%'>");
                bw.write("<tr>");
                bw.write("<td><a name='up'></a><map name='FPMap0'> <area href='index.html' shape='rect' coords='591, 31, 713, 66'>");
                bw.write("</map>");
                bw.write("<img src='imagenes_portada/gif_superior.gif' border='0' usemap='#FPMap0' width='760' height='119'></td>");
                bw.write("</tr>");
                bw.write("</table>");
                bw.write("<table border='0' cellpadding='0' cellspacing='1' width='100%'>");
                bw.write("<tr>");
                bw.write("<td  bgcolor='#006699' height='58'><font color='#FFFFFF' face='Verdana, Arial, Helvetica, sans-serif'><b><br>");
                if (tipo.compareTo("curso") == 0) {
                    bw.write("&nbsp;&nbsp;Índice de " + sCadena.substring(2, lon) + " por Curso<br>");
                } else {
                    bw.write("&nbsp;&nbsp;Índice de " + sCadena.substring(2, lon) + " por Edades<br>");
                }
                bw.write("</b></font></td>");
                bw.write("</tr>");
                bw.write("</table>");
                bw.close();
            }


            if (sCadena.startsWith("..")) {
                int lon = sCadena.length();
                // ..First|Six sets cur to First for curso and to Six otherwise. A line without a
                // second | field throws NoSuchElementException.
                cur = sCadena.substring(2, lon);
                StringTokenizer titulo = new StringTokenizer(cur, "|");
                String curso = titulo.nextToken();
                String edad = titulo.nextToken();
                // When tipo is "curso" the heading uses the first field. Otherwise it uses the
                // second.
                if (tipo.compareTo("curso") == 0) {
                    cur = curso;
                } else {
                    cur = edad;
                }
            }

            // Entry fields are unit|(ignored)|file|title|image, with file relative to home.
            if (!sCadena.startsWith("..") && !sCadena.startsWith(",,")) {
                StringTokenizer tokens2 = new StringTokenizer(sCadena, "|");
                String arc = null;
                String uni = null;
                String tit = null;
                String img = null;
                int z = 0;
                while (tokens2.hasMoreTokens()) {
                    if (z == 0) {
                        uni = tokens2.nextToken();

                    }
                    if (z == 1) {
                        tokens2.nextToken();
                    }
                    if (z == 2) {
                        arc = tokens2.nextToken();
                    }
                    if (z == 3) {
                        tit = tokens2.nextToken();

                    }
                    if (z == 4) {
                        img = tokens2.nextToken();
                    }
                    z++;

                }
                File directorio = new File(home + "/" + arc);
                // conta counts installed entries on the page. A heading is written only when an
                // installed entry's group differs from the last heading, so a group with nothing
                // installed gets no heading and consecutive entries of one group share one
                // heading.
                if (directorio.exists()) {
                    conta++;
                    // Opened in append mode per entry, so rows land after the header and headings
                    // already written.
                    BufferedWriter bw = new BufferedWriter(new FileWriter(web, true));
                    if (cur_aux.compareTo(cur) != 0) {
                        if (curs >= 1) {
                            bw.write("<table border='0' cellpadding='0' cellspacing='0' width='100%' heigth='20' bgcolor='#FFFFFF'>");
                            bw.write("<tr>");
                            bw.write("<td valign='top' bgcolor='#FFECCE'><br><a href='#up'><img src='imagenes_portada/subir.gif' alt='Subir' border='0' width='20' height='13'></a> </td>");
                            bw.write("</tr>");
                            bw.write("</table>");
                        }
                        cur_aux = cur;

                        bw.write("<table border='0' cellpadding='0' cellspacing='0' width='100%' bgcolor='#FFFFFF'>");
                        bw.write("<tr height='20'>");
                        bw.write("<td bgcolor='#FFFFFF'><center><img src='imagenes_portada/linea.gif' width='90%' height='1'></center></td>");
                        bw.write("</tr>");
                        bw.write("<tr>");
                        bw.write("<td valign='top' bgcolor='#EAF4FF'><font color='#006699' size='2' face='Verdana, Arial, Helvetica, sans-serif'><b>&nbsp;&nbsp;" + cur + "</b></font></td>");
                        bw.write("</tr>");
                        bw.write("</table>");
                        curs++;
                    }
                    bw.write("<table border='0' cellpadding='3' cellspacing='0' width='100%' bgcolor='#FFFFFF'>");
                    bw.write("<tr>");
                    bw.write("<td bgcolor='#FFFAEA' width='30'></td>");
                    bw.write("<td bgcolor='#FFFAEA' align='left' width='100'><img src='" + img + "' height='64'>");
                    bw.write("<td bgcolor='#FFFAEA' align='left'><a href='" + arc + "'> <font size='2' face= 'Verdana, Arial, Helvetica, sans-serif'>" + tit + "</font></a></td>");
                    bw.write("</tr>");
                    bw.write("</table>");
                    bw.close();
                }
            }
        }
        // After the last line, a page with no installed entries gets a centred notice; this final
        // page gets no back-to-top link.
        if (conta == 0) {
            if (web != null) {
                BufferedWriter bw = new BufferedWriter(new FileWriter(web, true));
                bw.write("<table border='0' cellpadding='0' cellspacing='0' width='100%' bgcolor='#FFFFFF'>");
                bw.write("<tr>");
                bw.write("<td bgcolor='#FFFAEA' align='center'><font size='2' face= 'Verdana, Arial, Helvetica, sans-serif'>No existen materiales instalados para esta sección</font></td>");
                bw.write("</tr>");
                bw.write("</table>");
                bw.close();
            }

        }
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
        // From step 3 Back returns to the folder page, and from the install pane after a list
        // choice (step 4) it returns to the list.
        pag--;
        // No branch for 0 is needed: Back is hidden on step 1, so it can only bring pag down to 1,
        // from step 2.
        if (pag == 1) {
            initComponents1();
        }
        if (pag == 2) {
            initComponents2();
        }
        if (pag == 3) {
            initComponents5();
        }



    }

    /**
     * Runs an executable expected in home, passing it shortcut, the installed index.html, a
     * location token and the name Newton_eng. The desktop box and the program-menu box each start
     * one such process. exec does not wait for the process, and a failure to start it is only
     * logged.
     */
    private void shortcutWin() {
        if (jCheckBox2.isSelected()) {
            try {
                String[] command = {this.home + "/nircmd.exe", "shortcut", this.home + "/index.html", "~$folder.desktop$", "Newton_eng"};
                Runtime.getRuntime().exec(command);
            } catch (IOException ex) {
                Logger.getLogger(Gui2.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        if (jCheckBox1.isSelected()) {
            try {
                String[] command2 = {this.home + "/nircmd.exe", "shortcut", this.home + "/index.html", "~$folder.programs$\\Newton_eng", "Newton_eng"};
                Runtime.getRuntime().exec(command2);
            } catch (IOException ex) {
                Logger.getLogger(Gui2.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Only the desktop box is honoured here: it writes a small HTML file into
     * user.home/Escritorio. FileWriter throws if that folder is missing, and the caller logs the
     * exception.
     */
    private void shortcutLin() throws IOException {

        if (jCheckBox2.isSelected()) {
            String Escritorio = System.getProperty("user.home");
            Escritorio = Escritorio + "/Escritorio/Newton_English.html";

            // Desktop page that redirects to the installed index
            BufferedWriter bw = new BufferedWriter(new FileWriter(Escritorio));
            bw.write("<meta http-equiv='refresh' content='0; url=file://" + home + "/index.html'>");
            bw.close();
        }
    }

    /**
     * Next advances pag and shows the view for the new value. pag stays within 2 to 4 because Next
     * is hidden from the install pane onward.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {


        pag++;
        if (pag == 2) {
            initComponents2();
        }
        if (pag == 3) {
            // Step 3 reads the field text, typed or filled by Browse, and keeps it in inst. If
            // that folder does not exist, an error dialog appears and pag goes back to 2, so the
            // folder pane stays.
            File inst2 = new File(jFormattedTextField1.getText());
            inst = inst2;
            if (inst2.exists() == false) {
                JOptionPane.showMessageDialog(null, "El directorio seleccionado debe existir", "Error", JOptionPane.ERROR_MESSAGE);
                pag--;
            } else {
                String tipInst = choice1.getSelectedItem();
                // Complete shows the install pane at step 3. Personalized shows the list at step
                // 3, and a further Next reaches step 4.
                if (tipInst.equals("Complete")) {
                    initComponents3();
                } else {
                    initComponents5();
                }
            }
        }
        // Only reachable from the title list, because the install pane hides Next.
        if (pag == 4) {
            initComponents3();
        }

    }

    /**
     * Pressing Enter in the path field does nothing; its text is read only when Next moves to step
     * 3.
     */
    private void jFormattedTextField1ActionPerformed(ActionEvent evt) {
    }

    /**
     * Opens a folder-only chooser starting at dir. An approved folder becomes the field's value;
     * cancelling leaves the field as it was.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {

        chooser = new JFileChooser();
        chooser.setCurrentDirectory(new java.io.File(dir));
        chooser.setDialogTitle("Examinar");
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setAcceptAllFileFilterUsed(false);

        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            exam = chooser.getSelectedFile();
            jFormattedTextField1.setValue(exam);
        }
    }

    /**
     * The box's state is read only later, in shortcutWin.
     */
    private void jCheckBox1ActionPerformed(ActionEvent evt) {
    }

    /**
     * Hides the Install button so it runs once, clears the target label and runs instalar on the
     * event dispatch thread; the window takes no input until it returns. Errors are logged and
     * shown in a dialog, and the install pane stays without its button.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {
        try {
            jLabel4.setVisible(false);
            jButton6.setVisible(false);
            jLabel5.setText(" ");
            instalar();
        } catch (IOException ex) {
            Logger.getLogger(Gui2.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Double-clicking a title does nothing; only the selection matters.
     */
    private void list1ActionPerformed(ActionEvent evt) {
    }

    /**
     * Prints each element of lista with its index on every selection change; list1 itself is not
     * read here.
     */
    private void list1ItemStateChanged(ItemEvent evt) {

        for (int j = 0; j < lista.size(); j++) {
            System.out.println("LISTA[" + j + "]" + lista.get(j));
        }
    }
    // Variables declaration - do not modify
    private Choice choice1;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton6;
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    private JFormattedTextField jFormattedTextField1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLayeredPane jLayeredPane1;
    private JLayeredPane jLayeredPane2;
    private JLayeredPane jLayeredPane3;
    private JLayeredPane jLayeredPane4;
    private JLayeredPane jLayeredPane5;
    private JProgressBar jProgressBar1;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JTextArea jTextArea1;
    private List list1;
    // End of variables declaration

    public static void main(String args[]) {
        // Builds and shows the frame on the event dispatch thread, where every handler, including
        // the whole install, then runs.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new Gui2().setVisible(true);
            }
        });
    }
}

/*
 * Builds the operator window of a match scoring display and turns nearly every button press into a
 * numbered event sent through AnzeigeController.notifyListeners. The frame owns two Anzeige views
 * on the same controller: a separate main display window and a small copy drawn inside
 * panelpointview next to the controls. It adds itself to the controller's listener list 0, and
 * events that reach it come back through update, which swaps the start and stop buttons, enables
 * or disables controls and mirrors the rows when sides change. Settings changed here go through
 * AnzeigePropertiesHelper and are saved at once.
 */
package org.belrerio.setppfila.anzeige;

import com.formdev.flatlaf.intellijthemes.FlatCobalt2IJTheme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import org.belrerio.setppfila.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppfila.anzeige.components.LogComponent;
import org.belrerio.setppfila.anzeige.components.ProtestComponent;
import org.belrerio.setppfila.anzeige.components.SimpleClockComponent;
import org.belrerio.setppfila.anzeige.components.UndoComponent;
import org.belrerio.setppfila.anzeige.constants.MainConstants;
import org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppfila.anzeige.interfaces.IDrawRecord;
import org.belrerio.setppfila.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppfila.anzeige.menu.MainMenuAnzeige;
import org.belrerio.setppfila.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppfila.anzeige.settings.SettingsLogo;
import org.belrerio.setppfila.anzeige.utils.ClockResetQuestionDialog;
import org.belrerio.setppfila.anzeige.utils.FehlerFenster;
import org.belrerio.setppfila.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppfila.anzeige.utils.ImageUtils;
import org.belrerio.setppfila.anzeige.utils.LicenceCheckThread;
import org.belrerio.setppfila.anzeige.utils.License;
import org.belrerio.setppfila.anzeige.utils.LicenseHelper;
import org.belrerio.setppfila.anzeige.utils.OptionWindow;
import org.belrerio.setppfila.anzeige.version.SETLicenseInformationScreen;
import org.belrerio.setppfila.anzeige.version.Version;
import org.belrerio.setppfila.anzeige.version.VersionCheckerTask;
import org.belrerio.setppfila.swing.components.ResizeButtonFont;
import org.belrerio.setppfila.swing.components.ResizeLabelFont;

/**
 * Acts as the action listener for most buttons and menu items, as the item listener for the text
 * option and nation combos, and as an event listener of the controller; all three roles read and
 * change the same fields below.
 */
public class AnzeigeControlPanel extends JFrame implements ActionListener,ItemListener,IAnzeigeEventListener{
	/**
	 * Display mode of the main Anzeige; the constructor replaces this default with its argument
	 * or, for -1, with GrafikDeviceUtils.getModeForExternalDevice(). It is 1-based against cresol,
	 * so mode 3 preselects cresol index 2, and the resolution and color handlers recompute it as
	 * the selected index plus one.
	 */
	private int mode=3;
	/**
	 * anzeige is the separate main display window and anzeigesmall the copy built into
	 * panelpointview; both get the same names, match data and flags. The color mode handlers
	 * dispose and rebuild both and the resolution handler rebuilds anzeige, so other code should
	 * fetch them through the getters instead of keeping old references.
	 */
	private Anzeige anzeige,anzeigesmall;
	private AnzeigeController acontrol;
	private int lastkeypressed=-1;
	private static final long serialVersionUID = -3891765760067508884L;
	
	private JButton breset=new ResizeButtonFont(AnzeigeResource.getResourceString("general.reset2"));
	/**
	 * The [F1] and [F2] in these labels match the global key dispatcher set up in the constructor,
	 * which clicks bstart or bstop when those keys are released in any window of the application,
	 * even when this frame is not active.
	 */
	private JButton bstop=new ResizeButtonFont(AnzeigeResource.getResourceString("general.stop")+"[F2]");
	private JButton bstart=new ResizeButtonFont(AnzeigeResource.getResourceString("general.start")+"[F1]");
	private JButton benchosen=new ResizeButtonFont(AnzeigeResource.getResourceString("general.extra.time"));
	/**
	 * btimeadd and btimeremove change the clock only while the small view's clock is stopped; F3
	 * and F4 click them through the same key dispatcher.
	 */
	private JButton btimeadd=new ResizeButtonFont("+");
	private JButton btimeremove=new ResizeButtonFont("-");
	
	private JButton bakareset=new JButton(AnzeigeResource.getResourceString("general.reset"));
	private JButton bakaremove=new ResizeButtonFont(" - ");
		
	/**
	 * Point buttons for the aka side; pakap shows "1" and "3" when the ppuwwmode property is "3"
	 * and otherwise "1", "2", "4" and "5", so a change of that property needs
	 * updateScoringButtonsForMode to rebuild the row.
	 */
	private JButton bakaadd1=new ResizeButtonFont("1");
	private JButton bakaadd2=new ResizeButtonFont("2");
	private JButton bakaadd3=new ResizeButtonFont("3");
	private JButton bakaadd4=new ResizeButtonFont("4");
	private JButton bakaadd5=new ResizeButtonFont("5");
	
	/**
	 * Side change buttons that send events 97, 98 and 126 from actionPerformed; update mirrors
	 * this panel's rows for 97 and 126.
	 */
	private JButton changeside=new JButton(AnzeigeResource.getResourceString("general.all"));
	private JButton changesidemp=new JButton("Main Panel");
	private JButton changesidecp=new JButton("Control Panel");
	
	private JButton baoreset=new JButton(AnzeigeResource.getResourceString("general.reset"));
	private JButton baoremove=new ResizeButtonFont(" - ");
	
	/**
	 * Point buttons for the ao side, chosen by ppuwwmode the same way as the aka ones and placed
	 * after them in pakap.
	 */
	private JButton baoadd1=new ResizeButtonFont("1");
	private JButton baoadd2=new ResizeButtonFont("2");
	private JButton baoadd3=new ResizeButtonFont("3");
	private JButton baoadd4=new ResizeButtonFont("4");
	private JButton baoadd5=new ResizeButtonFont("5");
	
	private JButton bresetall=new ResizeButtonFont(AnzeigeResource.getResourceString("general.reset")+" "+AnzeigeResource.getResourceString("general.all"));
	/**
	 * tfsec holds the match seconds that the reset, round and mode handlers parse; tfsectimer and
	 * tfsectimerwarn feed the free timer started by btimer and start out as 120 and 10.
	 */
	private JTextField tfsec=new JTextField(3),tfsectimer=new JTextField(3),tfsectimerwarn=new JTextField(3);
	/**
	 * Starts from MatchtimeHelper and is overwritten whenever a handler parses tfsec; a blank
	 * tfsec leaves the previous value in place.
	 */
	private int seconds=MatchtimeHelper.getMatchtime();
	
	private JLabel lakapoints=new JLabel(MainConstants.AKA_LABEL_TEXT);
	private JLabel laopoints=new JLabel(MainConstants.AO_LABEL_TEXT);
	
	/**
	 * panelmain is a 2x2 grid holding panel, the small view, the label settings and panelsettings,
	 * or a 1x2 grid with only the first two while options are hidden.
	 */
	private JPanel panel=new JPanel(),panelsettings=new JPanel(),panelpointview=new JPanel(),panelmain=new JPanel();

	private JTextArea taaka=new JTextArea(),taao=new JTextArea();
	private JButton bnames=new JButton(AnzeigeResource.getResourceString("general.set"));
	private JButton bnamesclear=new JButton(AnzeigeResource.getResourceString("general.clear"));
	private JButton bundo=new ResizeButtonFont(AnzeigeResource.getResourceString("undo.button"));
	
	private LogComponent logcomp;
	private UndoComponent undocomp;
	
	private JLabel lresol=new JLabel(AnzeigeResource.getResourceString("general.resolution")+":");
	private JComboBox cresol=new JComboBox();
	private JButton bresol=new JButton(AnzeigeResource.getResourceString("general.resolution.set"));
	
	/**
	 * paka holds the protest and osaekomi buttons; the foreground color of its second child is how
	 * the class tells sides apart: osaekomi1 in aka color there means the normal order, osaekomi2
	 * in ao color means the rows are mirrored.
	 */
	private JPanel paka=new JPanel(),
				   pakas=new JPanel(),				   
				   paos=new JPanel(),
				   paop=new JPanel(),
				   pakap=new JPanel(),
				   pinjurytime=new JPanel();
	
	private JComboBox fontsize=new JComboBox();
	/**
	 * Name font size; the default of 30 is replaced in initComponents from the fontsizenames
	 * property, and event 90 takes it from the fontsize combo.
	 */
	private int fontsizeakt=30;
	private boolean embedded=false;	
	
	/**
	 * bbreak starts a break clock whose length comes from the ppfilabreaktime property, or 30
	 * seconds when that is blank or not a number.
	 */
	private JButton bbreak=new ResizeButtonFont("30 sec"),btimer=new JButton(AnzeigeResource.getResourceString("general.start"));
	
	/**
	 * cbnationhelper is never shown; it holds the short codes at the same indexes as the names in
	 * cbnation and cbnation2, so setNationAka and setNationAo can turn a code into an index.
	 */
	private JComboBox cbnation=new JComboBox(),cbnation2=new JComboBox(),cbnationhelper=new JComboBox(),cbtextoption=new JComboBox();
	private JTextField tfcategory=new JTextField(25),tfmatchnumber=new JTextField(5),tfphase=new JTextField(10),tfcatsimple=new JTextField(10);
	
	private IDrawRecord mitschrift;
	private JButton jbwinner1, jbwinner2, jbrwinner1, jbrwinner2, jbrwinnertie, jbrnew, jbremove;
	private JLabel lround=new ResizeLabelFont(AnzeigeResource.getResourceString("general.round.winner")+":");
	/**
	 * Positions handed in by updateWriteModePosition; the winner buttons stay disabled unless
	 * mitschrift is set and all six are nonzero, and the winner handlers pass them on to
	 * mitschrift.
	 */
	private int akax=0,akay=0,aox=0,aoy=0,xrel=0,yrel=0;
	
	private JPanel pbuttonsrw=new JPanel(),pbuttons=new JPanel();
	
	/**
	 * expendHide toggles between the full layout and the reduced one; its icon is swapped on each
	 * toggle and the choice is saved as hideoptions.
	 */
	private JButton expendHide=new ResizeButtonFont("");
	
	private JPanel psettings11=new JPanel();
	private JScrollPane scpsettings1,scpanzeigesmall;
	
	private JButton bsoundtest=new ResizeButtonFont("");
	private JLabel lclockrunning=new JLabel("");
	/**
	 * Height offset used by hideControlPanel and expandControlPanel; with 50, a 740 pixel frame
	 * shrinks to 740/2+50 = 420 and grows back to (420-50)*2 = 740.
	 */
	private static int HIDE_ADD_DIFF=50;
	private JButton bautoadjustgd=new ResizeButtonFont("");
	
	private JCheckBox cbcountrycode=new JCheckBox(AnzeigeResource.getResourceString("pp.countrycode"));
		
	private JLabel lwarnings=new ResizeLabelFont("Cautions");
	private JButton bakawarningremove=new ResizeButtonFont("-"),
					bakawarningadd=new ResizeButtonFont("+"),
					baowarningremove=new ResizeButtonFont("-"),
					baowarningadd=new ResizeButtonFont("+");
	
	private JLabel linjurytime=new ResizeLabelFont("Medical Time"),
			lakainjurytime=new ResizeLabelFont(""),
			laoinjurytime=new ResizeLabelFont("");
	
	private JButton bakainjurytimeadd=new ResizeButtonFont("+"),
			bakainjurytimeremove=new ResizeButtonFont("-"),
			baoinjurytimeadd=new ResizeButtonFont("+"),
			baoinjurytimeremove=new ResizeButtonFont("-");
	
	/**
	 * Medical time seconds per side; initInjuryTimeStart sets them to 0 when timeincrease is
	 * "true" and to 240 otherwise, and the plus and minus buttons change them by one.
	 */
	private int akainjurytimeact=240,aoinjurytimeact=240;
	private JButton bstartinjurytimeaka=new ResizeButtonFont(""),bstartinjurytimeao=new ResizeButtonFont("");
	
	private JLabel lnorounds=new ResizeLabelFont(AnzeigeResource.getResourceString("general.rounds"));
	private JComboBox<Integer> cbnorounds=new JComboBox<Integer>();
	
	/**
	 * pclockstartstop always holds exactly one of bstart and bstop; showStartClockButton and
	 * showStopClockButton swap them and the space key clicks whichever sits at index 0.
	 */
	private JPanel pclock,pclockstartstop;
	private JLabel lseconds;
	
	private JButton bprotestaka=new ResizeButtonFont("CHAL"), bprotestao=new ResizeButtonFont("CHAL");
	private JButton osaekomi1=new ResizeButtonFont("ACT"),osaekomi2=new ResizeButtonFont("ACT");
	
	/**
	 * simpleClockPanel is replaced by each new free timer, break or medical clock, so it refers
	 * only to the latest one; osaekomiClockPanel holds only the activity clock that osaekomi1 and
	 * osaekomi2 create and then move between sides.
	 */
	private SimpleClockPanel simpleClockPanel;
	private SimpleClockPanel osaekomiClockPanel;
		
	private JComboBox<String> cbwintypes=new JComboBox<String>();
	private MainMenuAnzeige mainmenu;
	
	/**
	 * Set to this in the constructor so the anonymous key dispatcher can reach the frame through a
	 * plain field.
	 */
	private AnzeigeControlPanel acontrolpanel;
	
	/**
	 * Counters shown on the protest buttons as "CHAL [n]"; both start at 1, reset all puts them
	 * back to 1, and events 175 to 178 set them to 1 or 0.
	 */
	private int vr1=1,vr2=1;
	
	/**
	 * Kept so dispose can remove the same dispatcher instance from the global focus manager.
	 */
	private KeyEventDispatcher keydispatcher;
	
	/**
	 * Last protest clock panel per side; a new one opens only while the old one is null or no
	 * longer visible, so repeated presses do not stack clocks.
	 */
	private ProtestClockPanel pcpaka,pcpao;
	
	
	/**
	 * The order of setup steps matters: the controller must exist before the undo and log
	 * components, registerPanel and the menu use it; initInjuryTimeStart must run before
	 * initComponents shows the medical times; and both Anzeige views are built after
	 * initComponents because the small one is drawn into panelpointview, which initComponents
	 * prepares.
	 */
	public AnzeigeControlPanel(boolean embedded,int mode){
		super();
		acontrolpanel=this;		
		
		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();		
		// Centers a 1000 by 740 frame; on a 1920 by 1080 screen it lands at x = 460 and y = 170,
		// though the frame is maximized before it is first shown.
		setBounds((screenSize.width-1000)/2,
				  (screenSize.height-740)/2, 
				  1000,740);
		
		// MediaTracker blocks until the icon image has loaded, so setIconImage gets a loaded
		// image; an interrupt simply ends the wait.
		Image img= getToolkit ().getImage ("images/setlogo.png");
		MediaTracker mt=new MediaTracker(this);     
	    mt.addImage(img,0);
	    try{ mt.waitForAll(); }catch(InterruptedException ie){}
	    setIconImage(img );
	    
	    setWindowTitle();   
		
		this.embedded=embedded;
		
		
		// -1 means no mode was given, so the mode is taken from
		// GrafikDeviceUtils.getModeForExternalDevice().
		if(mode!=-1){
			this.mode=mode;
		}else{
			this.mode=GrafikDeviceUtils.getModeForExternalDevice();
		}
		
		acontrol=new AnzeigeController();
		undocomp=new UndoComponent(acontrol,0);
		
		logcomp=new LogComponent(acontrol,0);
		
		registerPanel();
		
		mainmenu=new MainMenuAnzeige(this,embedded,acontrol);
		setJMenuBar(mainmenu);
		
		initInjuryTimeStart();
		
		initComponents();
		setButtonKeys();		
		setLayout(new GridLayout(1,1));
		add(panelmain);
		
		// Embedded, closing the frame runs closeAnzeigePanelMain and leaves the JVM running;
		// standalone, the blacklist is downloaded first and closing the frame ends the whole
		// process with System.exit(0).
		if(embedded){
			this.addWindowListener(new WindowAdapter(){
				public void windowClosing(WindowEvent e){
					closeAnzeigePanelMain();
		   		}
		   });
		}else{
			LicenseHelper.downloadBlacklist();
			this.addWindowListener(new WindowAdapter(){
				public void windowClosing(WindowEvent e){
					System.exit(0);
		   		}
		   });
		}
				
		// The main view uses the chosen mode and a window of its own; the small view uses mode 0
		// and is drawn into panelpointview, and both share logcomp.
		anzeige=new Anzeige(acontrol,this.mode,"SET Point Panel UWW - Main Panel",false,logcomp);		
		anzeigesmall=new Anzeige(acontrol,0,"SET Point Panel UWW - Control Panel",true,panelpointview,logcomp);
		
		// Runs after both views exist; UIManager.setLookAndFeel sets the theme for components
		// created later, and updateComponentTreeUI refreshes only this frame's tree.
		initLookAndFeel();
		
		// A saved hideoptions of "true" starts the frame in its reduced size, matching the 1x2
		// layout that initComponents chose.
		if(AnzeigePropertiesHelper.getHideoptions().equals("true")){
			hideControlPanel();
		}
		
		
		
		// The dispatcher sees key events of every window in the application before normal
		// dispatch. Space starts or stops the clock only while this frame is visible, not
		// iconified, active and the label settings are hidden; returning true then consumes the
		// space. Without the psettings11 check a space typed into the name areas would toggle the
		// clock. F1 to F4 act on release with no such check, and returning false lets every other
		// key go on as usual.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keydispatcher=new KeyEventDispatcher() {					
					@Override
					public boolean dispatchKeyEvent(KeyEvent e) {
												
						if (e.getID() == KeyEvent.KEY_PRESSED) {							
							lastkeypressed=e.getKeyCode();
							if(acontrolpanel.isVisible() && acontrolpanel.isShowing() && acontrolpanel.getState()!=ICONIFIED && acontrolpanel.isActive() && !psettings11.isVisible()){
								if(e.getKeyCode()==KeyEvent.VK_SPACE){
									// Index 0 of pclockstartstop shows which button is current, so
									// the space key acts like a click on the visible one.
									if(pclockstartstop.getComponent(0)==bstart){
										bstart.doClick();
									}
									else if(pclockstartstop.getComponent(0)==bstop){
										bstop.doClick();
									}
									return true;
								}
							}							
						}
						if (e.getID() == KeyEvent.KEY_RELEASED) {							
							if(e.getKeyCode()==KeyEvent.VK_F1){
								bstart.doClick();
							}
							if(e.getKeyCode()==KeyEvent.VK_F2){
								bstop.doClick();
							}
							if(e.getKeyCode()==KeyEvent.VK_F3){
								btimeadd.doClick();
							}
							if(e.getKeyCode()==KeyEvent.VK_F4){
								btimeremove.doClick();
							}
							}					
						
						return false;
					}
		});
				
		
		// Maximizes before showing, so the 1000 by 740 bounds apply only once the frame is
		// restored.
		setExtendedState(MAXIMIZED_BOTH);								
							
		setVisible(true);
		
		// The license check thread starts only after the frame is visible and receives the
		// controller.
		initLicenseCheckerThread(acontrol);
		

		// Registers the frame with the AnzeigeMaster instance so other code can reach it there.
		AnzeigeMaster.getInstance().setAcp(this);
		
		// Sets both counters again once all components exist, which also writes "CHAL [1]" on both
		// protest buttons.
		setVr1(1);
		setVr2(1);
		
	}
	
	public void setWindowTitle(){		
		setTitle("SET Point Panel UWW - Control Panel "+Version.getCopyright()+" License:"+License.getLicense());
	}
	
	
	/**
	 * Runs LicenceCheckThread on a thread named "LCThread"; the constructor starts it once.
	 */
	private void initLicenseCheckerThread(AnzeigeController acontrol) {
		Thread lcthread=new Thread(new LicenceCheckThread(acontrol),"LCThread");
		lcthread.start();
	}

	

	/**
	 * Both views and the name areas get trimmed values, while tfphase, tfmatchnumber and
	 * tfcatsimple get the values as passed; a null argument fails at its trim call.
	 */
	public void setNames(String aka,String ao,String strcat,String phase,String matchnumber,String catsimple){			
		anzeige.setNames(aka.trim(), ao.trim(), strcat.trim(),phase.trim(),matchnumber.trim(),catsimple.trim());
		anzeigesmall.setNames(aka.trim(), ao.trim(), strcat.trim(),phase.trim(),matchnumber.trim(),catsimple.trim());		
		
		taaka.setText(aka.trim());
		taao.setText(ao.trim());
		tfcategory.setText(strcat.trim());
		tfphase.setText(phase);
		tfmatchnumber.setText(matchnumber);
		tfcatsimple.setText(catsimple);
				
	}
	
	/**
	 * Gives both views the same numbers and match id; the match id also names the image that the
	 * winner buttons save.
	 */
	public void setMatchInformation(int akanr,int aonr,String matchid){							
		anzeigesmall.setAkanr(akanr);
		anzeigesmall.setAonr(aonr);
		anzeigesmall.setMatchid(matchid);
		
		anzeige.setAkanr(akanr);
		anzeige.setAonr(aonr);
		anzeige.setMatchid(matchid);
				
	}
	
	/**
	 * Runs when the embedded frame is closed: it sends event 1 only if the small view's clock is
	 * running, sends 125, disposes the main display and then this frame, and last lets mitschrift
	 * react through checkCloseOnWinner when one is set.
	 */
	private void closeAnzeigePanelMain(){
		if(anzeigesmall.getClock().isRunningTrue()) acontrol.notifyListeners(1,"");
		acontrol.notifyListeners(125, "");
		anzeige.setVisible(false);
		anzeige.dispose();
		setVisible(false);
		dispose();
		if(mitschrift!=null){			
			mitschrift.checkCloseOnWinner();
		}
	}
	
	/**
	 * Same teardown as closeAnzeigePanelMain, but event 1 is sent whether or not the clock runs
	 * and mitschrift is not touched.
	 */
	public void closeAnzeigePanel(){
		acontrol.notifyListeners(1,"");
		acontrol.notifyListeners(125, "");
		anzeige.setVisible(false);
		anzeige.dispose();
		
		setVisible(false);
		dispose();
	}
	
	/**
	 * The key dispatcher is global, so it goes with the frame; else F1 to F4 would still act on a
	 * closed panel.
	 */
	public void dispose(){
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keydispatcher);
		super.dispose();
	}
	
	/**
	 * Shows the main display again if it was hidden; a visible one is left as it is.
	 */
	public void acitvateAnzeigeMain(){
		if(!anzeige.isVisible()) anzeige.setVisible(true);
		
	}
	
	/**
	 * Returns the current main view, which can be a different object after a color or resolution
	 * change.
	 */
	public Anzeige getAnzeigeMain(){
		return anzeige;
	}
	
	public Anzeige getAnzeigeSmall(){
		return anzeigesmall;
	}
		
	public AnzeigeController getAcontrol() {
		return acontrol;
	}
	
	/**
	 * Behaves like a click on changesidecp, so event 126 goes out through actionPerformed.
	 */
	public void changeControlPanelSide() {
		changesidecp.doClick();
	}

	public void setAcontrol(AnzeigeController acontrol) {
		this.acontrol = acontrol;
	}

	/**
	 * Only a standalone frame sets the FlatLaf Cobalt 2 theme; any failure to set it is ignored
	 * and the current look stays.
	 */
	public void initLookAndFeel(){
	
		if(!embedded){
			try {
				UIManager.setLookAndFeel(new FlatCobalt2IJTheme());
				SwingUtilities.updateComponentTreeUI(this);
			} catch (Exception e) {
			}
		}
			
	}
	
	/**
	 * Binds the key without modifiers, on press and on release, to the action names "pressed" and
	 * "released" in the window-wide input map, the names Swing button UIs use for their own press
	 * and release actions, so the key works the button while its window has focus.
	 */
	public void setKeyStroke(int keyevent,JComponent button){
		InputMap map=button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);  
		KeyStroke press=KeyStroke.getKeyStroke(keyevent, 0,false);
	    KeyStroke release=KeyStroke.getKeyStroke(keyevent,0,true);
	    map.put(press, "pressed");  
	    map.put(release,"released");
	    
	}
	public void setButtonKeys(){
	}
	
	
	/**
	 * Builds all four areas: panel with one row per control group, the small view's scroll pane,
	 * the label settings in psettings11, and panelsettings with system settings and log. panel
	 * gets seven rows, namely clock, paka, pakap, cautions, medical time, rounds and the reset
	 * row, plus the winner row when embedded, which is why its grid has 8 or 7 rows.
	 */
	public void initComponents(){
		if(embedded){
			panel.setLayout(new GridLayout(8,1,0,2));
		}else{
			panel.setLayout(new GridLayout(7,1,0,2));			
		}
		// Hidden options give a 1x2 grid for panel and the small view; otherwise 2x2 also fits
		// both settings areas.
		if(AnzeigePropertiesHelper.getHideoptions().equals("true")){
			panelmain.setLayout(new GridLayout(1,2));
		}else{
			panelmain.setLayout(new GridLayout(2,2));
		}
		lakapoints.setForeground(MainConstants.AKA_COLOR);
		laopoints.setForeground(MainConstants.AO_COLOR);
		
				
		bakareset.setForeground(MainConstants.AKA_COLOR);
		bakaremove.setForeground(MainConstants.AKA_COLOR);
		bakaadd1.setForeground(MainConstants.AKA_COLOR);
		bakaadd2.setForeground(MainConstants.AKA_COLOR);
		bakaadd3.setForeground(MainConstants.AKA_COLOR);
		bakaadd4.setForeground(MainConstants.AKA_COLOR);
		bakaadd5.setForeground(MainConstants.AKA_COLOR);
		
			
		baoreset.setForeground(MainConstants.AO_COLOR);
		baoremove.setForeground(MainConstants.AO_COLOR);		
		baoadd1.setForeground(MainConstants.AO_COLOR);
		baoadd2.setForeground(MainConstants.AO_COLOR);
		baoadd3.setForeground(MainConstants.AO_COLOR);
		baoadd4.setForeground(MainConstants.AO_COLOR);
		baoadd5.setForeground(MainConstants.AO_COLOR);
		
		bakawarningremove.setForeground(MainConstants.AKA_COLOR);
		bakawarningadd.setForeground(MainConstants.AKA_COLOR);
		baowarningremove.setForeground(MainConstants.AO_COLOR);
		baowarningadd.setForeground(MainConstants.AO_COLOR);
		
		lakainjurytime.setForeground(MainConstants.AKA_COLOR);
		lakainjurytime.setHorizontalAlignment(JLabel.CENTER);
		laoinjurytime.setForeground(MainConstants.AO_COLOR);
		laoinjurytime.setHorizontalAlignment(JLabel.CENTER);
		bakainjurytimeremove.setForeground(MainConstants.AKA_COLOR);
		bakainjurytimeadd.setForeground(MainConstants.AKA_COLOR);
		baoinjurytimeremove.setForeground(MainConstants.AO_COLOR);
		baoinjurytimeadd.setForeground(MainConstants.AO_COLOR);
		
		bstartinjurytimeaka.setForeground(MainConstants.AKA_COLOR);
		bstartinjurytimeao.setForeground(MainConstants.AO_COLOR);
		
		// Icons are loaded by relative path, so they resolve against the working directory.
		bstart.setIcon(new ImageIcon("images/play.png"));
		bstop.setIcon(new ImageIcon("images/pause.png"));
						
		bstart.addActionListener(this);
		bstop.addActionListener(this);		
		breset.addActionListener(this);
		breset.setBackground(Color.RED);		
		benchosen.addActionListener(this);
		
		bbreak.addActionListener(this);
		btimer.addActionListener(this);
				
		bprotestaka.addActionListener(this);
		bprotestaka.setIcon(new ImageIcon("images/protest16.png"));
		bprotestaka.setForeground(MainConstants.AKA_COLOR);
		bprotestao.addActionListener(this);
		bprotestao.setIcon(new ImageIcon("images/protest16.png"));
		bprotestao.setForeground(MainConstants.AO_COLOR);
		
		osaekomi1.addActionListener(this);
		osaekomi1.setForeground(MainConstants.AKA_COLOR);
		osaekomi2.addActionListener(this);
		osaekomi2.setForeground(MainConstants.AO_COLOR);
		
		pclock=new JPanel();
		pclock.setLayout(new GridLayout());
		
		pclockstartstop=new JPanel();
		pclockstartstop.setLayout(new GridLayout());
		
		JPanel pclock3=new JPanel();
		pclock3.setLayout(new GridLayout());
		
		// The clock row starts with bstart; update swaps it for bstop when event 0 arrives.
		pclockstartstop.add(bstart);
		
		lclockrunning.setHorizontalAlignment(JLabel.CENTER);
		
		lseconds=new ResizeLabelFont(AnzeigeResource.getResourceString("fight.time.seconds")+":");
		tfsec.setText(""+seconds);
		tfsec.setFont(new Font("Dialog",Font.BOLD,20));
		lseconds.setHorizontalAlignment(JLabel.CENTER);
		
		pclock.add(pclockstartstop);		
		pclock.add(lclockrunning);
		pclock.add(lseconds);
		
		JPanel ptimeadjust=new JPanel();
		ptimeadjust.setLayout(new GridLayout(2,1));
		
		// Sends event 188 only while the small view's clock is stopped; any exception is dropped
		// and the press then does nothing. btimeremove below does the same with event 189.
		btimeadd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {								
				try {
					if(!anzeigesmall.getClock().isRunningTrue()){
						acontrol.notifyListeners(188,"");
					}					
					
				} catch (Exception e) {				
				}
				
			}
		});
		
		btimeremove.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {						
				try {
					if(!anzeigesmall.getClock().isRunningTrue()){
						acontrol.notifyListeners(189,"");
					}					
					
				} catch (Exception e) {					
				}
				
			}
		});
		
		ptimeadjust.add(btimeadd);
		ptimeadjust.add(btimeremove);
		
		
		pclock.add(ptimeadjust);		
		pclock.add(tfsec);
		pclock.add(breset);
		
		pclock3.add(benchosen);
		pclock3.add(bbreak);
						
		pclock.add(pclock3);
		panel.add(pclock);
		
		
		changeside.addActionListener(this);
		changesidemp.addActionListener(this);
		changesidecp.addActionListener(this);
			
		bakareset.addActionListener(this);
		bakaremove.addActionListener(this);
		bakaadd1.addActionListener(this);
		bakaadd2.addActionListener(this);
		bakaadd3.addActionListener(this);
		bakaadd4.addActionListener(this);
		bakaadd5.addActionListener(this);
			
		baoreset.addActionListener(this);
		baoremove.addActionListener(this);
		baoadd1.addActionListener(this);
		baoadd2.addActionListener(this);
		baoadd3.addActionListener(this);
		baoadd4.addActionListener(this);
		baoadd5.addActionListener(this);
			
		bakawarningadd.addActionListener(this);
		bakawarningremove.addActionListener(this);
		baowarningadd.addActionListener(this);
		baowarningremove.addActionListener(this);
		

		bakainjurytimeremove.addActionListener(this);
		bakainjurytimeadd.addActionListener(this);
		baoinjurytimeremove.addActionListener(this);
		baoinjurytimeadd.addActionListener(this);
		
		bstartinjurytimeaka.addActionListener(this);
		bstartinjurytimeao.addActionListener(this);


		paka.setLayout(new GridLayout());
		
		pakap.setLayout(new GridLayout());		
		pakap.add(bakaremove);
		// The point row runs remove, then descending points for aka, then ascending points and
		// remove for ao, so the two sides meet at their "1" buttons; with ppuwwmode "3" the row is
		// remove, 3, 1, 1, 3, remove.
		if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(bakaadd5);
		if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(bakaadd4);
		if(AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(bakaadd3);
		if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(bakaadd2);		
		pakap.add(bakaadd1);
		
		
		
		// paka is filled in the order aka protest, osaekomi1, osaekomi2, ao protest; osaekomi1 at
		// index 1 is what the side checks read as the normal order.
		paka.add(bprotestaka);
		paka.add(osaekomi1);
		pakap.add(baoadd1);
		if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(baoadd2);
		if(AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(baoadd3);
		if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(baoadd4);
		if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(baoadd5);
		pakap.add(baoremove);
		paka.add(osaekomi2);
		paka.add(bprotestao);
		
		
		panel.add(paka);
		panel.add(pakap);		
		
		
		pakas.setLayout(new GridLayout());
		
		pakas.add(bakawarningremove);
		pakas.add(bakawarningadd);
		lwarnings.setHorizontalAlignment(JLabel.CENTER);
		pakas.add(lwarnings);		
		pakas.add(baowarningadd);
		pakas.add(baowarningremove);		
		panel.add(pakas);
		
		bstartinjurytimeaka.setIcon(new ImageIcon("images/play.png"));
		bstartinjurytimeao.setIcon(new ImageIcon("images/play.png"));
		
		pinjurytime.setLayout(new GridLayout());
		pinjurytime.add(bakainjurytimeremove);
		pinjurytime.add(bakainjurytimeadd);
		pinjurytime.add(bstartinjurytimeaka);
		pinjurytime.add(lakainjurytime);
		pinjurytime.add(linjurytime);
		pinjurytime.add(laoinjurytime);
		pinjurytime.add(bstartinjurytimeao);
		pinjurytime.add(baoinjurytimeadd);
		pinjurytime.add(baoinjurytimeremove);
		
		
		panel.add(pinjurytime);
		
		// The labels show the starting values that initInjuryTimeStart set in the constructor.
		setTextInjuryTimeAka();
		setTextInjuryTimeAo();

		
		// Creates the round buttons; jbrnew and jbremove are null until this call and are added to
		// pbuttonsrw right after it.
		initButtonsRw();
		
		pbuttonsrw.setLayout(new GridLayout());
		lround.setHorizontalAlignment(JLabel.CENTER);
		pbuttonsrw.add(lround);
		pbuttonsrw.add(jbrnew);
		pbuttonsrw.add(jbremove);
		lnorounds.setHorizontalAlignment(JLabel.CENTER);
		pbuttonsrw.add(lnorounds);
		pbuttonsrw.add(cbnorounds);
		
		
		panel.add(pbuttonsrw);
				
		bresetall.addActionListener(this);
		
		bundo.addActionListener(this);
		
		JPanel presall=new JPanel();
		
		
		
		bresetall.setBackground(Color.RED);		
				
		if(AnzeigePropertiesHelper.getHideoptions().equals("true")){
			expendHide.setIcon(new ImageIcon("images/application_side_expand.png"));
			
		}else{
			expendHide.setIcon(new ImageIcon("images/application_side_contract.png"));
		}
		expendHide.addActionListener(this);
		
		bsoundtest.addActionListener(this);
		bsoundtest.setIcon(new ImageIcon("images/sound.png"));
		
		bautoadjustgd.setIcon(new ImageIcon("images/arrow_inout.png"));
		bautoadjustgd.addActionListener(this);
		bautoadjustgd.setToolTipText(AnzeigeResource.getResourceString("general.autoadjust"));
				
		presall.setLayout(new GridLayout());
		presall.add(bresetall);
		presall.add(bundo);
		presall.add(bsoundtest);
		presall.add(bautoadjustgd);
		presall.add(expendHide);
	
		
		
		panel.add(presall);
		
		// Creates jbwinner1 and jbwinner2; mitschrift is still null here, so both start disabled
		// until updateWriteModePosition enables them.
		initButtons();		
		if(embedded){
			pbuttons.setLayout(new GridLayout());
			pbuttons.add(jbwinner1);
			pbuttons.add(jbwinner2);
			// Item 0 of cbwintypes is always a placeholder, either "Classification Points" or an
			// empty string, so the winner handlers treat index 0 as no selection and reset all can
			// select index 0.
			if(AnzeigeMaster.getInstance().hasWinTypes()){
				initWinTypes();
				pbuttons.add(cbwintypes);
			}else{
				cbwintypes.addItem("");
			}
			panel.add(pbuttons);
		}else{
			cbwintypes.addItem("");
		}
		
		
		
		panel.setBorder(new TitledBorder(null,"Control Panel",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Dialog",Font.BOLD,10)));
		
		JPanel psetting1=new JPanel();
		psetting1.setLayout(new GridLayout(3,1));
		
		panelsettings.setLayout(new GridLayout(2,1));
		psetting1.setBorder(new TitledBorder(null,AnzeigeResource.getResourceString("system.settings"),TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Dialog",Font.BOLD,10)));
		
		JPanel psetting13=new JPanel();
				
		psetting13.add(lresol);

		// cresol is 1-based against mode: mode 1 selects index 0, mode 0 leaves nothing selected,
		// and a mode above the label count makes setSelectedIndex throw IllegalArgumentException.
		for(int i=0;i<MainConstants.DISPLAY_LABELS.length;i++){
			cresol.addItem(MainConstants.DISPLAY_LABELS[i]);
		}
		cresol.setSelectedIndex(mode-1);
		
		psetting13.add(cresol);
				
		bresol.addActionListener(this);
		bresol.setBackground(Color.RED);
		
		psetting13.add(bresol);
		psetting1.add(psetting13);
		
		JPanel presall2=new JPanel();
		presall2.add(new JLabel(AnzeigeResource.getResourceString("general.change")+" "+MainConstants.AKA_LABEL_TEXT+" - "+MainConstants.AO_LABEL_TEXT));
		presall2.add(changeside);
		presall2.add(changesidecp);
		presall2.add(changesidemp);
		
		psetting1.add(presall2);
		
		JPanel psetting14=new JPanel();
		
		psetting14.add(new JLabel(AnzeigeResource.getResourceString("timer.seconds")));
		psetting14.add(tfsectimer);
		psetting14.add(new JLabel(AnzeigeResource.getResourceString("warn.tone")));
		psetting14.add(tfsectimerwarn);		
		psetting14.add(btimer);
		psetting1.add(psetting14);
		
		// Starting values for the free timer: 120 seconds with 10 as its warn tone value.
		tfsectimer.setText("120");
		tfsectimerwarn.setText("10");
		panelsettings.add(new JScrollPane(psetting1));
		
		logcomp.setBorder(new TitledBorder(null,"Logs (log/point_panel_uww.log)",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Dialog",Font.BOLD,10)));
		
				
		
		panelsettings.add(logcomp);
		
		
		JPanel psettings111=new JPanel();
		JPanel psettings112=new JPanel();
		psettings112.setLayout(new GridLayout(5,1));
		psettings11.setBorder(new TitledBorder(null,AnzeigeResource.getResourceString("general.label")+" "+MainConstants.AKA_LABEL_TEXT+"  - "+MainConstants.AO_LABEL_TEXT,TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Dialog",Font.BOLD,10)));
		psettings11.setLayout(new GridLayout(3,1));		
		psettings111.setLayout(new GridLayout(1,2));		
		psettings111.add(new JScrollPane(taaka));
		psettings111.add(new JScrollPane(taao));
		
			
		psettings11.add(psettings111);		
		bnames.addActionListener(this);
		bnamesclear.addActionListener(this);
		
		// A missing or non-numeric fontsizenames property falls back to 50 when ppfixedtext is
		// "false" and to 20 for any other value.
		try{
			fontsizeakt=Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames());
		}catch(NumberFormatException nfe){
			if(AnzeigePropertiesHelper.getPpfixedtext().equals("false")){
				fontsizeakt=50;
			}else{
				fontsizeakt=20;
			}
		}
				
		// Sizes run 10, 12 up to 140, 66 entries; setSelectedItem on this uneditable combo ignores
		// a value not in the list, so a saved odd size such as 31 leaves 10 selected and the next
		// event 90 applies 10.
		for(int i=10;i<=140;i=i+2){
			fontsize.addItem(i);
		}
		fontsize.setSelectedItem(fontsizeakt);
		
		JPanel psettings112_2=new JPanel();
		psettings112_2.add(new JLabel(AnzeigeResource.getResourceString("match info")));
		psettings112_2.add(tfcategory);
		
		
		psettings112.add(psettings112_2);
		
		JPanel psettings112_3=new JPanel();
		psettings112_3.add(new JLabel(AnzeigeResource.getResourceString("match number")));
		psettings112_3.add(tfmatchnumber);
		
		psettings112.add(psettings112_3);
		
		psettings112_3.add(new JLabel(AnzeigeResource.getResourceString("phase")));
		psettings112_3.add(tfphase);
		
		psettings112_3.add(new JLabel(AnzeigeResource.getResourceString("general.subject")));
		psettings112_3.add(tfcatsimple);
		
		JPanel psettings112_1=new JPanel();
		for(int i=0;i<MainConstants.TEXT_OPTIONS.length;i++){
			cbtextoption.addItem(MainConstants.TEXT_OPTIONS[i]);
		}
		
		
		psettings112_1.add(cbtextoption);
		// Index 0 stands for ppfixedtext "false" and index 1 for any other value; the item
		// listener is added only after this preselection, so building the frame does not save the
		// property.
		if(AnzeigePropertiesHelper.getPpfixedtext().equals("false")){
			cbtextoption.setSelectedIndex(0);
		}else{
			cbtextoption.setSelectedIndex(1);
		}
		
		cbtextoption.addItemListener(this);
				
		psettings112_1.add(new JLabel(AnzeigeResource.getResourceString("general.fontsize")+":"));
		psettings112_1.add(fontsize);
		psettings112_1.add(bnames);
		psettings112_1.add(bnamesclear);
		
		psettings112.add(psettings112_1);
		
		psettings11.add(psettings112);
		
		
		JPanel psettings11nations=new JPanel();
		initCBNations();
		psettings11nations.setLayout(new GridLayout(3,1));
		
		JPanel psettings11nations_1=new JPanel();
		JPanel psettings11nations_2=new JPanel();
	
		
		psettings11nations_1.add(new JLabel(AnzeigeResource.getResourceString("general.country")+" "+MainConstants.AKA_LABEL_TEXT+":"));
		psettings11nations_1.add(cbnation);
		psettings11nations.add(psettings11nations_1);
		psettings11nations_2.add(new JLabel(AnzeigeResource.getResourceString("general.country")+" "+MainConstants.AO_LABEL_TEXT+":"));
		psettings11nations_2.add(cbnation2);
		psettings11nations.add(psettings11nations_2);
		psettings11nations.add(cbcountrycode);
		
		// The checkbox mirrors ppcountrycodenoflag, and each click writes "true" or "false" and
		// saves the properties right away.
		if(AnzeigePropertiesHelper.getPpcountrycodenoflag().equals("true")){
			cbcountrycode.setSelected(true);
		}else{
			cbcountrycode.setSelected(false);
		}
		
		cbcountrycode.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {				
				if(cbcountrycode.isSelected()){
					AnzeigePropertiesHelper.setPpcountrycodenoflag("true");
				}else{
					AnzeigePropertiesHelper.setPpcountrycodenoflag("false");
				}
				AnzeigePropertiesHelper.saveAnzeigeProps();
				
			}
		});
				
		
		psettings11.add(psettings11nations);
		
		
		// panelpointview gets the display background color since anzeigesmall is built into it
		// later.
		panelpointview.setOpaque(true);
		panelpointview.setBackground(MainConstants.BACK_COLOR);
				
		logcomp.setBorder(new TitledBorder(null,"Logs (log/point_panel_uww.log)",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Dialog",Font.BOLD,10)));
		
		panelmain.add(panel);
		
		
						
		scpanzeigesmall=new JScrollPane(panelpointview);
		
		panelmain.add(scpanzeigesmall);
		
		
		scpsettings1=new JScrollPane(psettings11);
		
		// With options hidden the settings areas are never added and psettings11 is made
		// invisible; expendHide tests psettings11.isVisible() to know which layout is active, and
		// the space key checks it too.
		if(!AnzeigePropertiesHelper.getHideoptions().equals("true")){
			panelmain.add(scpsettings1);
			panelmain.add(panelsettings);	
		}else{
			psettings11.setVisible(false);
		}
				
	}
	
	/**
	 * Also sets up cbnorounds with 1 to 20 rounds, preselected from ppnumberofrounds; a
	 * non-numeric property throws NumberFormatException here, and a count outside 1 to 20 leaves 1
	 * selected. The listener is added after the preselection, so only later changes save the count
	 * and send event 158.
	 */
	private void initButtonsRw(){
		
		jbrnew=new ResizeButtonFont("");	       
	    jbrnew.setToolTipText(AnzeigeResource.getResourceString("general.round.new"));
	    jbrnew.setIcon(new ImageIcon("images/add.png"));
	    
	    jbrwinner1=new ResizeButtonFont("");
		jbrwinner1.setToolTipText(AnzeigeResource.getResourceString("winner_text")+" "+MainConstants.AKA_LABEL_TEXT);
		jbrwinner1.setIcon(new ImageIcon("images/flag_red.gif"));
	    
	    jbrwinner2=new ResizeButtonFont("");
		jbrwinner2.setToolTipText(AnzeigeResource.getResourceString("winner_text")+" "+MainConstants.AO_LABEL_TEXT);
		jbrwinner2.setIcon(new ImageIcon("images/flag_blue.gif"));
	    		
		jbrwinnertie=new ResizeButtonFont("");	    
	    jbrwinnertie.setToolTipText(AnzeigeResource.getResourceString("general.round.tie"));
	    jbrwinnertie.setIcon(new ImageIcon("images/art7.gif"));

	    jbremove=new ResizeButtonFont("");	    
	    jbremove.setToolTipText(AnzeigeResource.getResourceString("general.round.remove"));
	    jbremove.setIcon(new ImageIcon("images/delete.png"));
	    
	    for(int i=1;i<=20;i++){
	    	cbnorounds.addItem(i);
	    }
	    
	    cbnorounds.setSelectedItem(new Integer(AnzeigePropertiesHelper.getPpnumberofrounds()));
	    
	    cbnorounds.addActionListener(new ActionListener() {				
			@Override
			public void actionPerformed(ActionEvent evt) {
				AnzeigePropertiesHelper.setPpnumberofrounds(cbnorounds.getSelectedItem().toString());
				AnzeigePropertiesHelper.saveAnzeigeProps();
				acontrol.notifyListeners(158, "");				
			}
		});

	    jbrnew.addActionListener(this);
    
	    jbrwinner1.addActionListener(this);
    
	    jbrwinner2.addActionListener(this);
    
	    jbrwinnertie.addActionListener(this);
	    
	    jbrwinner1.setForeground(MainConstants.AKA_COLOR);
	    jbrwinner2.setForeground(MainConstants.AO_COLOR);		    
	    
	    jbremove.addActionListener(this);
	}
	
	/**
	 * Winner buttons for the embedded layout; they are enabled by the same rule that
	 * updateWriteModePosition applies.
	 */
	private void initButtons(){
		jbwinner1=new ResizeButtonFont(AnzeigeResource.getResourceString("winner_text")+" "+MainConstants.AKA_LABEL_TEXT);
		jbwinner2=new ResizeButtonFont(AnzeigeResource.getResourceString("winner_text")+" "+MainConstants.AO_LABEL_TEXT);
		
		jbwinner1.setIcon(new ImageIcon("images/flag_red.gif"));
		jbwinner2.setIcon(new ImageIcon("images/flag_blue.gif"));
		jbwinner1.addActionListener(this);
		jbwinner2.addActionListener(this);
		
		jbwinner1.setForeground(MainConstants.AKA_COLOR);
		jbwinner2.setForeground(MainConstants.AO_COLOR);
		
		if(mitschrift!=null && akax!=0 && akay!=0 && aox!=0 && aoy!=0 && xrel!=0 && yrel!=0){
			jbwinner1.setEnabled(true);
			jbwinner2.setEnabled(true);
		}else{
			jbwinner1.setEnabled(false);
			jbwinner2.setEnabled(false);
		}
		
	}
	
	
	
	/**
	 * Index 0 of each combo is empty and index i+1 holds NATIONS[i] or NATIONSKURZ[i], the offset
	 * that itemStateChanged and updateSelectedCountries undo with "- 1". The item listeners are
	 * attached after filling, so loading the lists sets no flag.
	 */
	private void initCBNations(){
		cbnation.addItem("");
		cbnation2.addItem("");
		cbnationhelper.addItem("");
		for(int i=0;i<MainConstants.NATIONS.length;i++){
			cbnation.addItem(MainConstants.NATIONS[i]);
			cbnation2.addItem(MainConstants.NATIONS[i]);
			cbnationhelper.addItem(MainConstants.NATIONSKURZ[i]);
		}
		cbnation.addItemListener(this);
		cbnation2.addItemListener(this);
	}

	

	/**
	 * Adds this frame to the controller's listener list number 0.
	 */
	@Override
	public void registerPanel(){
		acontrol.getListeners(0).add(this);
		
	}
	
	
	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
		

	public int getFontsizeakt() {
		return fontsizeakt;
	}

	/**
	 * Unlike event 90, this sets the size on the main view only, then syncs the combo and saves
	 * the value; a size outside the combo's list leaves the combo unchanged.
	 */
	public void setFontsizeakt(int fontsizeakt) {
		this.fontsizeakt = fontsizeakt;
		anzeige.setNameFontSize(fontsizeakt);
		fontsize.setSelectedItem(fontsizeakt);
		AnzeigePropertiesHelper.setFontsizenames(""+fontsizeakt);
		AnzeigePropertiesHelper.saveAnzeigeProps();
	}

	/**
	 * Resets the helper to index 0 first because setSelectedItem ignores a code not in the list,
	 * so an unknown code ends at index 0 and empties the aka text. A known code at NATIONSKURZ[4]
	 * sits at helper index 5, so cbnation index 5, NATIONS[4], is selected and its item listener
	 * updates both views.
	 */
	public void setNationAka(String natkurz) {
		cbnationhelper.setSelectedIndex(0);
		cbnationhelper.setSelectedItem(natkurz);
		if(cbnationhelper.getSelectedIndex()>0){
			cbnation.setSelectedIndex(cbnationhelper.getSelectedIndex());
		}else{
			cbnation.setSelectedIndex(0);
		}
	}
	/**
	 * Same lookup as setNationAka, for cbnation2 and the ao side.
	 */
	public void setNationAo(String natkurz) {
		cbnationhelper.setSelectedIndex(0);
		cbnationhelper.setSelectedItem(natkurz);
		if(cbnationhelper.getSelectedIndex()>0){
			cbnation2.setSelectedIndex(cbnationhelper.getSelectedIndex());
		}else{
			cbnation2.setSelectedIndex(0);
		}
	}

	/**
	 * Shared handler for buttons and menu commands; menu commands are matched by their localized
	 * text and buttons by source. Every check is a separate if, so one event runs each branch
	 * whose test it meets.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();
		String cmd=evt.getActionCommand();
			
		
		
		if (cmd.equals(AnzeigeResource.getResourceString("main.menu.help.about")+" SET Point Panel UWW")) {
			new Version();
		}if (cmd.equals(AnzeigeResource.getResourceString("nextfight.fullscreen.menu"))) {
			anzeige.setExtendedState(MAXIMIZED_BOTH);			
		}
		// A frame can change its decoration only while it is not displayable, so the main display
		// is disposed, switched and shown again.
		if (cmd.equals(AnzeigeResource.getResourceString("nextfight.menu.hideframeborder"))) {
			anzeige.setVisible(false);
			anzeige.dispose();			
			anzeige.setUndecorated(true);
			anzeige.setVisible(true);
						
		}
		if (cmd.equals(AnzeigeResource.getResourceString("nextfight.menu.showframeborder"))) {
			anzeige.setVisible(false);
			anzeige.dispose();						
			anzeige.setUndecorated(false);
			anzeige.setVisible(true);
									
		}
		if (cmd.equals(AnzeigeResource.getResourceString("license.manager.title"))) {
			// Opens the license wizard, reloads the license content, sends the names again through
			// bnames and refreshes both window titles.
			LicenseHelper.openWizard();
			AnzeigeMaster.getInstance().initLicenseContent();
			bnames.doClick();
			setWindowTitle();
			anzeige.setWindowTitle();
		}
		// After confirmation a mirrored panel is first set back through changeside, "black" is
		// saved, the controller's entries stored under the old mode are dropped, the mode is taken
		// from cresol and both views are rebuilt; event 2 with the seconds, then 90, 44 and 41,
		// refill them.
		if (cmd.equals(AnzeigeResource.getResourceString("main.menu.blackmode"))) {
			if(OptionWindow.optionShow(AnzeigeResource.getResourceString("blackmode.change.question"),this)==0){
				if(paka.getComponent(1).getForeground()==MainConstants.AO_COLOR){
					changeside.doClick();
				}
				AnzeigePropertiesHelper.setBackground("black");
				AnzeigePropertiesHelper.saveAnzeigeProps();
				
				acontrol.getAllLists().remove(Integer.valueOf(this.mode));
				acontrol.getAllListsImp().remove(Integer.valueOf(this.mode));
			
				this.mode=cresol.getSelectedIndex()+1;
								
				anzeige.setVisible(false);
				anzeige.dispose();			
				anzeige=new Anzeige(acontrol,mode,"SET Point Panel - Main Panel",false,logcomp);
				panelpointview.removeAll();
				anzeigesmall.setVisible(false);
				anzeigesmall.dispose();			
				anzeigesmall=new Anzeige(acontrol,0,"SET Point Panel UWW - Control Panel",true,panelpointview,logcomp);
				panelpointview.repaint();
				
				if(!tfsec.getText().trim().equals("")){
					try {
						seconds=Integer.parseInt(tfsec.getText().trim());		
					} catch (Exception e) {											
						seconds=MainConstants.getDEFAULT_FIGHT_TIME();
					}
				}
				
				acontrol.notifyListeners(2,""+seconds);			
				acontrol.notifyListeners(90,"");		
				acontrol.notifyListeners(44,"");		
				acontrol.notifyListeners(41,"");
				
				// Moving the nation selection away and back fires itemStateChanged, which sets the
				// aka and ao flags on the new views. At the last index the step +1 throws, so it
				// steps -1 instead: with 10 entries and index 9 it goes to 8, then back to 9.
				int lastflagindex=cbnation.getSelectedIndex();
				try{
					cbnation.setSelectedIndex(lastflagindex+1);
					cbnation.setSelectedIndex(lastflagindex);
				}catch(Exception e){
					try{
						cbnation.setSelectedIndex(lastflagindex-1);
						cbnation.setSelectedIndex(lastflagindex);
					}catch(Exception e2){
						
					}
					
				}
			}			
		}
		// Same rebuild as the black mode but saving "white", and offered only when
		// ppusesimpledesign is "true"; otherwise the command does nothing.
		if (cmd.equals(AnzeigeResource.getResourceString("main.menu.whitemode"))) {
			if(AnzeigePropertiesHelper.getPpusesimpledesign().equals("true")){
				if(OptionWindow.optionShow(AnzeigeResource.getResourceString("blackmode.change.question"),this)==0){
					if(paka.getComponent(1).getForeground()==MainConstants.AO_COLOR){
						changeside.doClick();
					}
					AnzeigePropertiesHelper.setBackground("white");
					AnzeigePropertiesHelper.saveAnzeigeProps();
					
					acontrol.getAllLists().remove(Integer.valueOf(this.mode));
					acontrol.getAllListsImp().remove(Integer.valueOf(this.mode));
				
					this.mode=cresol.getSelectedIndex()+1;
									
					anzeige.setVisible(false);
					anzeige.dispose();			
					anzeige=new Anzeige(acontrol,mode,"SET Point Panel - Main Panel",false,logcomp);
					panelpointview.removeAll();
					anzeigesmall.setVisible(false);
					anzeigesmall.dispose();			
					anzeigesmall=new Anzeige(acontrol,0,"SET Point Panel UWW - Control Panel",true,panelpointview,logcomp);
					panelpointview.repaint();
					
					if(!tfsec.getText().trim().equals("")){
						try {
							seconds=Integer.parseInt(tfsec.getText().trim());		
						} catch (Exception e) {											
							seconds=MainConstants.getDEFAULT_FIGHT_TIME();
						}
					}
					
					acontrol.notifyListeners(2,""+seconds);			
					acontrol.notifyListeners(90,"");		
					acontrol.notifyListeners(44,"");		
					acontrol.notifyListeners(41,"");
					
					int lastflagindex=cbnation.getSelectedIndex();
					try{
						cbnation.setSelectedIndex(lastflagindex+1);
						cbnation.setSelectedIndex(lastflagindex);
					}catch(Exception e){
						try{
							cbnation.setSelectedIndex(lastflagindex-1);
							cbnation.setSelectedIndex(lastflagindex);
						}catch(Exception e2){
							
						}
						
					}
				}	
			}
			
			
		}
		// After confirmation only the main display is rebuilt with the chosen mode; the small view
		// and panelpointview stay, unlike in the color mode changes.
		if (source.equals(bresol)) {
			if(OptionWindow.optionShow(AnzeigeResource.getResourceString("resolution.change.question"),this)==0){
				acontrol.getAllLists().remove(Integer.valueOf(this.mode));
				acontrol.getAllListsImp().remove(Integer.valueOf(this.mode));
			
				this.mode=cresol.getSelectedIndex()+1;
								
				anzeige.setVisible(false);
				anzeige.dispose();			
				anzeige=new Anzeige(acontrol,mode,"SET Point Panel - Main Panel",false,logcomp);
						
				// An empty tfsec keeps the previous seconds; text that is not an integer, such as
				// "90.5", falls back to MainConstants.getDEFAULT_FIGHT_TIME().
				if(!tfsec.getText().trim().equals("")){
					try {
						seconds=Integer.parseInt(tfsec.getText().trim());		
					} catch (Exception e) {											
						seconds=MainConstants.getDEFAULT_FIGHT_TIME();
					}
				}
				
				acontrol.notifyListeners(2,""+seconds);			
				acontrol.notifyListeners(90,"");		
				acontrol.notifyListeners(44,"");		
				acontrol.notifyListeners(41,"");
				
				int lastflagindex=cbnation.getSelectedIndex();
				try{
					cbnation.setSelectedIndex(lastflagindex+1);
					cbnation.setSelectedIndex(lastflagindex);
				}catch(Exception e){
					try{
						cbnation.setSelectedIndex(lastflagindex-1);
						cbnation.setSelectedIndex(lastflagindex);
					}catch(Exception e2){
						
					}
					
				}
			}			
		}
		// Sends the name events only while fewer rounds are recorded than ppnumberofrounds allows;
		// event 90 comes back to update, which reads the font size and the text fields into both
		// views. The license handler reaches this through bnames.doClick().
		if(source.equals(bnames) && Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())>anzeigesmall.getMatchroundcomp().getRoundwinner().size()){			
			acontrol.notifyListeners(90,"");
			acontrol.notifyListeners(91,"");
		}
		// Event 92 comes back to update, which empties taaka, taao and tfcategory.
		if(source.equals(bnamesclear)){			
			acontrol.notifyListeners(92,"");
			acontrol.notifyListeners(93,"");
		}
		// While rounds remain, the current points are stored as a round with winner code 0 on both
		// views, logged with event 154, and the break clock is started. Seconds are parsed and
		// events 152 and 41 are sent in any case; update answers 152 with 153.
		if(source.equals(jbrnew)){
			if(Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())>anzeigesmall.getMatchroundcomp().getRoundwinner().size()){
				anzeige.getMatchroundcomp().addRound(0, anzeige.getAkaPoints(), anzeige.getAoPoints());
				anzeige.getMatchroundcomp().updateRounds();
				anzeigesmall.getMatchroundcomp().addRound(0, anzeige.getAkaPoints(), anzeige.getAoPoints());
				anzeigesmall.getMatchroundcomp().updateRounds();
				acontrol.notifyListeners(154, "Add round");
				
				bbreak.doClick();
			}			
			if(!tfsec.getText().trim().equals("")){
				try {
					seconds=Integer.parseInt(tfsec.getText().trim());		
				} catch (Exception e) {											
					seconds=MainConstants.getDEFAULT_FIGHT_TIME();
				}
			}			
			acontrol.notifyListeners(152,"");			
			acontrol.notifyListeners(41,"");		
			
		}
		// After confirmation both protest counters go back to 1, tfsec shows the default fight
		// time and events 44, 2 and 41 follow; update handles 44 by restoring the start button and
		// the medical times. The win type returns to its placeholder.
		if(source.equals(bresetall)){
			if(OptionWindow.optionShow(AnzeigeResource.getResourceString("reset.change.question"),this)==0){
			
				setVr1(1);
				setVr2(1);
			
				seconds=MainConstants.getDEFAULT_FIGHT_TIME();
				tfsec.setText(""+seconds);				
				acontrol.notifyListeners(44,"");			
				acontrol.notifyListeners(2,""+seconds);
				acontrol.notifyListeners(41,"");
				try{
					cbwintypes.setSelectedIndex(0);
				}catch(Exception e){}
			}
		}		
		// Event 94 is sent only after the operator confirms.
		if(source.equals(bundo)){	
			if(OptionWindow.optionShow(AnzeigeResource.getResourceString("undo.change.question"),this)==0){
				acontrol.notifyListeners(94,"");
			}
			
		}		
		if(source.equals(changeside)){
			acontrol.notifyListeners(97,"");		
		}if(source.equals(changesidemp)){
			acontrol.notifyListeners(98,"");		
		}if(source.equals(changesidecp)){
			acontrol.notifyListeners(126,"");		
		}
		// Both clock events carry the small view's current round as text; update then swaps the
		// start and stop buttons and locks or unlocks the reset, round and resolution controls.
		if(source.equals(bstart)){			
			acontrol.notifyListeners(0,""+anzeigesmall.getMatchroundcomp().getActualRound());	
		}
		if(source.equals(bstop)){			
			acontrol.notifyListeners(1,""+anzeigesmall.getMatchroundcomp().getActualRound());			
		}
		
		
		// Stops the clock first through bstop, so event 1 arrives before 111 and 112.
		if(source.equals(benchosen)){
			bstop.doClick();
			acontrol.notifyListeners(111,"");
			acontrol.notifyListeners(112,"");
			
		}
		// Opens a free timer centered on the main display: with the display at x 0 and 1920 wide
		// and a clock 400 wide, x is 0 + 960 - 200 = 760. Time and warn value come from the two
		// fields; a non-numeric entry throws inside the try, so the clock thread is never started.
		if(source.equals(btimer)){
			if(!tfsectimer.getText().trim().equals("")){
				try {
					SimpleClockComponent timerclock=new SimpleClockComponent(7,acontrol,true,null,false,0);
				
					timerclock.setLocation(anzeige.getLocation().x+(anzeige.getWidth()/2-timerclock.getWidth()/2),anzeige.getLocation().y+(anzeige.getHeight()/2-timerclock.getHeight()/2));
				
					timerclock.setTime(Integer.parseInt(tfsectimer.getText()));		
					timerclock.setWarn(Integer.parseInt(tfsectimerwarn.getText()));		
					timerclock.reset();
					
					simpleClockPanel=new SimpleClockPanel(timerclock,null,"",null,0);									
					
					
					Thread counterThread=new Thread(timerclock,"TimerClock");
					counterThread.start();
					
				} catch (Exception e) {
				}
			}			
		}
		
		// The break length comes from ppfilabreaktime, with 30 seconds for an empty or non-numeric
		// value; the clock is centered like the free timer and runs on a thread of its own.
		if(source.equals(bbreak)){
			try {
				SimpleClockComponent breakclock=new SimpleClockComponent(7,acontrol,true,null,false,0);
			
				breakclock.setLocation(anzeige.getLocation().x+(anzeige.getWidth()/2-breakclock.getWidth()/2),anzeige.getLocation().y+(anzeige.getHeight()/2-breakclock.getHeight()/2));
				
				try{
					if(!AnzeigePropertiesHelper.getPpfilabreaktime().equals("")){
						breakclock.setTime(Integer.parseInt(AnzeigePropertiesHelper.getPpfilabreaktime()));
					}else{
						breakclock.setTime(30);
					}
					
				}catch(Exception e){
					breakclock.setTime(30);
				}
				breakclock.setWarn(0);
				breakclock.reset();
				
				simpleClockPanel=new SimpleClockPanel(breakclock,null,"",null,0);
				
				Thread counterThread=new Thread(breakclock,"10SecClock");
				counterThread.start();
				
			} catch (Exception e) {
			}
		}
		
		// With timeincrease "true" the dialog decides: option 2 parses tfsec, saves it as match
		// time and sends event 2; option 1 parses tfsec, puts the saved match time back into the
		// field and sends event 167 with the parsed seconds; any other answer does nothing. A
		// non-integer field keeps the previous seconds for option 1 and uses the default for
		// option 2.
		if(source.equals(breset)){
			if(AnzeigePropertiesHelper.getTimeincrease().equals("true")){

				int option=ClockResetQuestionDialog.showWinnerPointQuestionDialog();
				
				if(option==2){
					
					if(!tfsec.getText().trim().equals("")){
											
						try {
							seconds=Integer.parseInt(tfsec.getText().trim());
							AnzeigePropertiesHelper.setMatchtime(tfsec.getText().trim());
							AnzeigePropertiesHelper.saveAnzeigeProps();
						} catch (Exception e) {												
							seconds=MainConstants.getDEFAULT_FIGHT_TIME();
						}			
					}
					acontrol.notifyListeners(2,""+seconds);	
				}
				
				if(option==1){
					if(!tfsec.getText().trim().equals("")){						
						try {
							seconds=Integer.parseInt(tfsec.getText().trim());		
							tfsec.setText(AnzeigePropertiesHelper.getMatchtime());
						} catch (Exception e) {											
						
						}			
					}					
					acontrol.notifyListeners(167,""+seconds);	
				}
				
			}else{
				// Otherwise the field may hold a decimal: "90.7" sets seconds to 90, saves "90.7"
				// as match time, rewrites the field as "90" and sends event 2 with "90.7". A blank
				// field sends "0.0", and text that is not a number saves and sends the default
				// fight time.
				if(OptionWindow.optionShow(AnzeigeResource.getResourceString("clock.change.question"),this)==0){
					BigDecimal deci=new BigDecimal("0.0");
					if(!tfsec.getText().trim().equals("")){					
						try {
							deci=new BigDecimal(tfsec.getText().trim());
							seconds=deci.intValue();		
							AnzeigePropertiesHelper.setMatchtime(tfsec.getText().trim());
							AnzeigePropertiesHelper.saveAnzeigeProps();
							tfsec.setText(""+seconds);
						} catch (Exception e) {												
							seconds=MainConstants.getDEFAULT_FIGHT_TIME();
							deci=new BigDecimal(""+seconds);
							AnzeigePropertiesHelper.setMatchtime(""+deci);
							AnzeigePropertiesHelper.saveAnzeigeProps();
							tfsec.setText(""+seconds);
						}			
					}
					
					acontrol.notifyListeners(2,""+deci);	
				}
			}
			
		}
		// Each point button sends its own event, 159, 160, 207, 161 and 162 for aka points 1 to 5,
		// followed by 41; the ao buttons use 163, 164, 208, 165 and 166.
		if (source.equals(bakaadd1)) {			
			acontrol.notifyListeners(159, "");
		
			acontrol.notifyListeners(41,"");
		}
		if (source.equals(bakaadd2)) {			
			acontrol.notifyListeners(160, "");
		
			acontrol.notifyListeners(41,"");
		}
		if (source.equals(bakaadd3)) {			
			acontrol.notifyListeners(207, "");
		
			acontrol.notifyListeners(41,"");
		}
		if (source.equals(bakaadd4)) {			
			acontrol.notifyListeners(161, "");
		
			acontrol.notifyListeners(41,"");
		}
		if (source.equals(bakaadd5)) {			
			acontrol.notifyListeners(162, "");
		
			acontrol.notifyListeners(41,"");
		}
		// Opens only when the aka side has points. The chosen entry's index maps to an event: "-1"
		// gives 196 and "-3" is index 2, so 198; closing the dialog returns -1 and sends nothing,
		// not even 41.
		if (source.equals(bakaremove) && anzeige.getAkaPoints()>0) {
			int so=JOptionPane.showOptionDialog(null, "Remove Score", "Select the Score to remove:",JOptionPane.DEFAULT_OPTION,JOptionPane.QUESTION_MESSAGE,null, new String[]{"-1","-2","-3","-4","-5",},"-1"); 
			if(so>-1){
				if(so==0){
					acontrol.notifyListeners(196, "");
				}
				if(so==1){
					acontrol.notifyListeners(197, "");
				}
				if(so==2){
					acontrol.notifyListeners(198, "");
				}
				if(so==3){
					acontrol.notifyListeners(199, "");
				}
				if(so==4){
					acontrol.notifyListeners(200, "");
				}
				acontrol.notifyListeners(41,"");
			}
			
		}
		// Resetting a side sends 5 for aka and 8 for ao, each followed by 41.
		if (source.equals(bakareset) ) {			
			acontrol.notifyListeners(5, "");
		
			acontrol.notifyListeners(41,"");
		}
		
		if (source.equals(baoadd1)) {			
			acontrol.notifyListeners(163, "");
		
			acontrol.notifyListeners(41,"");
		}
		if (source.equals(baoadd2)) {			
			acontrol.notifyListeners(164, "");
		
			acontrol.notifyListeners(41,"");
		}
		if (source.equals(baoadd3)) {			
			acontrol.notifyListeners(208, "");
		
			acontrol.notifyListeners(41,"");
		}
		if (source.equals(baoadd4)) {			
			acontrol.notifyListeners(165, "");
		
			acontrol.notifyListeners(41,"");
		}
		if (source.equals(baoadd5)) {			
			acontrol.notifyListeners(166, "");
		
			acontrol.notifyListeners(41,"");
		}
		// Same choice as for aka, with events 201 to 205 and a guard on the ao points.
		if (source.equals(baoremove) && anzeige.getAoPoints()>0) {
			int so=JOptionPane.showOptionDialog(null, "Remove Score", "Select the Score to remove:",JOptionPane.DEFAULT_OPTION,JOptionPane.QUESTION_MESSAGE,null, new String[]{"-1","-2","-3","-4","-5",},"-1"); 
			if(so>-1){
				if(so==0){
					acontrol.notifyListeners(201, "");
				}
				if(so==1){
					acontrol.notifyListeners(202, "");
				}
				if(so==2){
					acontrol.notifyListeners(203, "");
				}
				if(so==3){
					acontrol.notifyListeners(204, "");
				}
				if(so==4){
					acontrol.notifyListeners(205, "");
				}
				acontrol.notifyListeners(41,"");
			}
			
		}
		if (source.equals(baoreset)) {			
			acontrol.notifyListeners(8, "");
		
			acontrol.notifyListeners(41,"");
		}
		
		//Verwarnung
		
		if (source.equals(bakawarningadd)) {			
			// Caution buttons send 128 and 129 for aka and 130 and 131 for ao, each followed by
			// 145.
			acontrol.notifyListeners(128, "");
		
			acontrol.notifyListeners(145,"");
			
		}
		if (source.equals(bakawarningremove)) {			
			acontrol.notifyListeners(129, "");
		
			acontrol.notifyListeners(145,"");
			
		}
		if (source.equals(baowarningadd)) {			
			acontrol.notifyListeners(130, "");
			acontrol.notifyListeners(145,"");
			
		}		
		if (source.equals(baowarningremove)) {			
			acontrol.notifyListeners(131, "");
			acontrol.notifyListeners(145,"");
			
		}
		// Each language command shows the restart message, stores the language in AnzeigeMaster
		// and saves it; the escaped commands below are matched the same way, and the labels
		// already built here are not reloaded.
		if (cmd.equals("deutsch")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("deutsch");
			AnzeigePropertiesHelper.setLanguage("deutsch");
			AnzeigePropertiesHelper.saveAnzeigeProps();
			
		}
		if (cmd.equals("czech")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("czech");
			AnzeigePropertiesHelper.setLanguage("czech");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("english")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("english");
			AnzeigePropertiesHelper.setLanguage("english");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("francais")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("francais");
			AnzeigePropertiesHelper.setLanguage("francais");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("turkce")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("turkce");
			AnzeigePropertiesHelper.setLanguage("turkce");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("magyar")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("magyar");
			AnzeigePropertiesHelper.setLanguage("magyar");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("italiano")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("italiano");
			AnzeigePropertiesHelper.setLanguage("italiano");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("russian")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("russian");
			AnzeigePropertiesHelper.setLanguage("russian");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("nederlandse")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("nederlandse");
			AnzeigePropertiesHelper.setLanguage("nederlandse");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("\u4e2d\u6587")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("\u4e2d\u6587");
			AnzeigePropertiesHelper.setLanguage("\u4e2d\u6587");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac");
			AnzeigePropertiesHelper.setLanguage("\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("espanol")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("espanol");
			AnzeigePropertiesHelper.setLanguage("espanol");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("dansk")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("dansk");
			AnzeigePropertiesHelper.setLanguage("dansk");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("portugu\u00eas")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("portugu\u00eas");
			AnzeigePropertiesHelper.setLanguage("portugu\u00eas");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("c\u0440\u043f\u0441\u043a\u0438")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("c\u0440\u043f\u0441\u043a\u0438");
			AnzeigePropertiesHelper.setLanguage("c\u0440\u043f\u0441\u043a\u0438");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("\u0641\u0627\u0631\u0633\u06cc")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("\u0641\u0627\u0631\u0633\u06cc");
			AnzeigePropertiesHelper.setLanguage("\u0641\u0627\u0631\u0633\u06cc");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("\u0639\u0631\u0628\u0649")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("\u0639\u0631\u0628\u0649");
			AnzeigePropertiesHelper.setLanguage("\u0639\u0631\u0628\u0649");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("rom\u00e2n\u0103")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("rom\u00e2n\u0103");
			AnzeigePropertiesHelper.setLanguage("rom\u00e2n\u0103");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		

		// Entscheidung
		

		
		if (source.equals(jbwinner1)) {
			// A win needs a classification entry picked, else an error window opens. With
			// mitschrift set, the points go to it and the text "1/aka:ao/type/" is built, e.g.
			// "1/5:3/X/" for aka 5, ao 3 and type X. The win type id comes from the index minus
			// one, since item 0 is the placeholder, and the combo is reset before the winner is
			// written.
			if(cbwintypes.getSelectedIndex()>0){
				if (mitschrift != null) {
					
					String matchinfotext="1";
					
					mitschrift.setPoints(akax, akay, aox, aoy, anzeige
							.getAkaPoints(), anzeige.getAoPoints());
					
					matchinfotext+="/"+anzeige.getAkaPoints()+":"+anzeige.getAoPoints();
					matchinfotext+="/"+cbwintypes.getSelectedItem()+"/";				
					
					if(cbwintypes.getSelectedIndex()>0){
						int id=AnzeigeMaster.getInstance().getWintypeID(cbwintypes.getSelectedIndex()-1);
						mitschrift.setWintype(akax, akay, aox, aoy, 0,id);
						cbwintypes.setSelectedIndex(0);
						AnzeigeMaster.getInstance().setLastwintypeselected(id);
					}else{
						AnzeigeMaster.getInstance().setLastwintypeselected(-1);
					}
					mitschrift.setWinner(akax, akay, xrel, yrel);					
					// Event 169 goes out before the small view is saved as an image named after
					// the match id, and 168 carries the built text last.
					acontrol.notifyListeners(169,"");
					
					ImageUtils.saveComponentAsImageFull(panelpointview, "log/pp_uww", anzeigesmall.getMatchid()+".jpg");
					
					acontrol.notifyListeners(168,matchinfotext);
				}
			}else{
				new FehlerFenster(AnzeigeResource.getResourceString("classification.points.select"));
			}
		
			
		}
		if (source.equals(jbwinner2)) {
			// Mirror of the aka winner, with prefix "2", side 1 for setWintype, the ao positions
			// for setWinner and event 170.
			if(cbwintypes.getSelectedIndex()>0){
				if (mitschrift != null) {
					
					String matchinfotext="2";
					
					mitschrift.setPoints(akax, akay, aox, aoy, anzeige
							.getAkaPoints(), anzeige.getAoPoints());
					
					matchinfotext+="/"+anzeige.getAkaPoints()+":"+anzeige.getAoPoints();
					matchinfotext+="/"+cbwintypes.getSelectedItem()+"/";				
					
					if(cbwintypes.getSelectedIndex()>0){
						int id=AnzeigeMaster.getInstance().getWintypeID(cbwintypes.getSelectedIndex()-1);
						mitschrift.setWintype(akax, akay, aox, aoy, 1,id);
						cbwintypes.setSelectedIndex(0);
						AnzeigeMaster.getInstance().setLastwintypeselected(id);
					}else{
						AnzeigeMaster.getInstance().setLastwintypeselected(-1);
					}
					mitschrift.setWinner(aox, aoy, xrel, yrel);
					acontrol.notifyListeners(170,"");
					
					ImageUtils.saveComponentAsImageFull(panelpointview, "log/pp_uww", anzeigesmall.getMatchid()+".jpg");
					acontrol.notifyListeners(168,matchinfotext);
				}
			}else{
				new FehlerFenster(AnzeigeResource.getResourceString("classification.points.select"));
			}
		
		}
		// While rounds remain, records a round won by aka, code 1, on both views, logs 154 and
		// sends 156, which update turns into a break clock when rounds still remain after this
		// one. The ao button below uses code 2.
		if (source.equals(jbrwinner1) && Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())>anzeigesmall.getMatchroundcomp().getRoundwinner().size()){
			anzeige.getMatchroundcomp().addRound(1, anzeige.getAkaPoints(), anzeige.getAoPoints());
			anzeige.getMatchroundcomp().updateRounds();
			anzeigesmall.getMatchroundcomp().addRound(1, anzeige.getAkaPoints(), anzeige.getAoPoints());
			anzeigesmall.getMatchroundcomp().updateRounds();			
			acontrol.notifyListeners(154, "Round winner "+MainConstants.AKA_LABEL_TEXT);
			acontrol.notifyListeners(156,"");
		} 
		if (source.equals(jbrwinner2) && Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())>anzeigesmall.getMatchroundcomp().getRoundwinner().size()){
			anzeige.getMatchroundcomp().addRound(2, anzeige.getAkaPoints(), anzeige.getAoPoints());
			anzeige.getMatchroundcomp().updateRounds();
			anzeigesmall.getMatchroundcomp().addRound(2, anzeige.getAkaPoints(), anzeige.getAoPoints());
			anzeigesmall.getMatchroundcomp().updateRounds();
			acontrol.notifyListeners(154, "Round winner "+MainConstants.AO_LABEL_TEXT);
			acontrol.notifyListeners(156,"");
		} 	
		// Drops the last round on both views and logs event 155.
		if (source.equals(jbremove)) {
			anzeige.getMatchroundcomp().removeLastRound();
			anzeige.getMatchroundcomp().updateRounds();
			anzeigesmall.getMatchroundcomp().removeLastRound();
			anzeigesmall.getMatchroundcomp().updateRounds();
			acontrol.notifyListeners(155, "Remove last round");
		}
		// psettings11's visibility tells which layout is active. Hiding rebuilds panelmain as 1x2
		// and shrinks the frame; showing restores the 2x2 grid with both settings areas and
		// expands it. validate lays out the new children, and the choice is saved as hideoptions.
		if (source.equals(expendHide)) {
			if(psettings11.isVisible()){
				expendHide.setIcon(new ImageIcon("images/application_side_expand.png"));
				panelmain.removeAll();
				panelmain.setLayout(new GridLayout(1,2));
				panelmain.add(panel);
				panelmain.add(scpanzeigesmall);
				psettings11.setVisible(false);	
				hideControlPanel();
				
				panelmain.validate();
				AnzeigePropertiesHelper.setHideoptions("true");
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}else{
				expendHide.setIcon(new ImageIcon("images/application_side_contract.png"));
				panelmain.removeAll();				
				panelmain.setLayout(new GridLayout(2,2));
				panelmain.add(panel);
				panelmain.add(scpanzeigesmall);
				panelmain.add(scpsettings1);
				panelmain.add(panelsettings);
				psettings11.setVisible(true);	
				expandControlPanel();
				
				panelmain.validate();
				AnzeigePropertiesHelper.setHideoptions("false");
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}			
		}
		if (source.equals(bsoundtest)) {
			acontrol.notifyListeners(42,"");
		}
		
		// Fires for the button or for the menu command with the same localized text, and fits the
		// main display to the external device.
		if(source.equals(bautoadjustgd) || cmd.equals(AnzeigeResource.getResourceString("general.autoadjust"))){
			GrafikDeviceUtils.setExternalDeviceBounds(getAnzeigeMain());
		}
		// Each press adds or removes one second and sends the new value, 146 and 147 for aka, 148
		// and 149 for ao; removal stops at 0 and adding has no upper limit here.
		if (source.equals(bakainjurytimeadd)) {
			setAkainjurytimeact(getAkainjurytimeact()+1);
			setTextInjuryTimeAka();
			acontrol.notifyListeners(146, ""+getAkainjurytimeact());
		}
		if (source.equals(bakainjurytimeremove) && getAkainjurytimeact()>0) {
			setAkainjurytimeact(getAkainjurytimeact()-1);
			setTextInjuryTimeAka();
			acontrol.notifyListeners(147, ""+getAkainjurytimeact());
		}
		if (source.equals(baoinjurytimeadd)) {
			setAoinjurytimeact(getAoinjurytimeact()+1);
			setTextInjuryTimeAo();
			acontrol.notifyListeners(148, ""+getAoinjurytimeact());
		}
		if (source.equals(baoinjurytimeremove) && getAoinjurytimeact()>0) {
			setAoinjurytimeact(getAoinjurytimeact()-1);
			setTextInjuryTimeAo();
			acontrol.notifyListeners(149, ""+getAoinjurytimeact());
		}
		
		// Sends event 1 first, the same event bstop sends, then opens a medical clock at the left
		// edge of the main display at getPanel3Y(). With timeincrease "true" it opens only below
		// 240 and gets the current value with 240 as start; otherwise only above 0, with the
		// current value as its time. Event 150 carries the value.
		if (source.equals(bstartinjurytimeaka)) {
		
			if(AnzeigePropertiesHelper.getTimeincrease().equals("true")){
				if(getAkainjurytimeact()<240){
					try {
						acontrol.notifyListeners(1,"");
						SimpleClockComponent medicalclock=new SimpleClockComponent(3,acontrol,true,MainConstants.AKA_COLOR,false,0);
						medicalclock.setLocation(anzeige.getLocation().x+(anzeige.getWidth()/2-medicalclock.getWidth()/2),(anzeige.getLocation().y-200+(anzeige.getHeight()/2-medicalclock.getHeight()/2)));									
						medicalclock.setSecoundsact(getAkainjurytimeact());
						medicalclock.setSecoundsstart(240);
						medicalclock.setLabelText("MEDICAL");
						medicalclock.setSize(anzeige.getLakanameSize());
						medicalclock.setLocation(anzeige.getLocation().x,anzeige.getPanel3Y());
						medicalclock.setWarn(0);
						medicalclock.setTimeValue();
						medicalclock.repaintClock();
						simpleClockPanel=new SimpleClockPanel(medicalclock,this,MainConstants.AKA_LABEL_TEXT,MainConstants.AKA_COLOR,-150);
						
						acontrol.notifyListeners(150, ""+getAkainjurytimeact());
						
						Thread counterThread=new Thread(medicalclock,"Injury Timer");
						counterThread.start();
					
						
					} catch (Exception e) {					
					}			
				}	
			}else{
				if(getAkainjurytimeact()>0){
					try {
						acontrol.notifyListeners(1,"");
						SimpleClockComponent medicalclock=new SimpleClockComponent(3,acontrol,true,MainConstants.AKA_COLOR,false,0);
						medicalclock.setLocation(anzeige.getLocation().x+(anzeige.getWidth()/2-medicalclock.getWidth()/2),(anzeige.getLocation().y-200+(anzeige.getHeight()/2-medicalclock.getHeight()/2)));									
						medicalclock.setTime(getAkainjurytimeact());
						medicalclock.setLabelText("MEDICAL");
						medicalclock.setSize(anzeige.getLakanameSize());
						medicalclock.setLocation(anzeige.getLocation().x,anzeige.getPanel3Y());
						medicalclock.setWarn(0);
						medicalclock.reset();
						simpleClockPanel=new SimpleClockPanel(medicalclock,this,MainConstants.AKA_LABEL_TEXT,MainConstants.AKA_COLOR,-150);
						
						acontrol.notifyListeners(150, ""+getAkainjurytimeact());
						
						Thread counterThread=new Thread(medicalclock,"Injury Timer");
						counterThread.start();
					
						
					} catch (Exception e) {					
					}			
				}
			}					
		}
		
		// Same as the aka medical clock, but placed from the middle of the main display, in ao
		// color and with event 151.
		if (source.equals(bstartinjurytimeao)) {
		
			if(AnzeigePropertiesHelper.getTimeincrease().equals("true")){
				if(getAoinjurytimeact()<240){
					try {
						acontrol.notifyListeners(1,"");
						SimpleClockComponent medicalclock=new SimpleClockComponent(3,acontrol,true,MainConstants.AO_COLOR,false,0);
						medicalclock.setLocation(anzeige.getLocation().x+(anzeige.getWidth()/2-medicalclock.getWidth()/2),((anzeige.getLocation().y+200+(anzeige.getHeight()/2-medicalclock.getHeight()/2))));									
						medicalclock.setSecoundsact(getAoinjurytimeact());
						medicalclock.setSecoundsstart(240);
						medicalclock.setLabelText("MEDICAL");
						medicalclock.setSize(anzeige.getLaonameSize());
						medicalclock.setLocation(anzeige.getLocation().x+anzeige.getWidth()/2,anzeige.getPanel3Y());
						medicalclock.setWarn(0);
						medicalclock.setTimeValue();
						medicalclock.repaintClock();
						simpleClockPanel=new SimpleClockPanel(medicalclock,this,MainConstants.AO_LABEL_TEXT,MainConstants.AO_COLOR,150);
						
						acontrol.notifyListeners(151, ""+getAoinjurytimeact());
						
						Thread counterThread=new Thread(medicalclock,"Injury Timer");
						counterThread.start();
						
						
					} catch (Exception e) {					
					}			
				}	
			}else{
				if(getAoinjurytimeact()>0){
					try {
						acontrol.notifyListeners(1,"");
						SimpleClockComponent medicalclock=new SimpleClockComponent(3,acontrol,true,MainConstants.AO_COLOR,false,0);
						medicalclock.setLocation(anzeige.getLocation().x+(anzeige.getWidth()/2-medicalclock.getWidth()/2),((anzeige.getLocation().y+200+(anzeige.getHeight()/2-medicalclock.getHeight()/2))));									
						medicalclock.setTime(getAoinjurytimeact());
						medicalclock.setLabelText("MEDICAL");
						medicalclock.setSize(anzeige.getLaonameSize());
						medicalclock.setLocation(anzeige.getLocation().x+anzeige.getWidth()/2,anzeige.getPanel3Y());
						medicalclock.setWarn(0);
						medicalclock.reset();
						simpleClockPanel=new SimpleClockPanel(medicalclock,this,MainConstants.AO_LABEL_TEXT,MainConstants.AO_COLOR,150);
						
						acontrol.notifyListeners(151, ""+getAoinjurytimeact());
						
						Thread counterThread=new Thread(medicalclock,"Injury Timer");
						counterThread.start();
						
						
					} catch (Exception e) {					
					}			
				}
			}								
		}
		// The "logo" command opens the logo settings with the controller.
		if(cmd.equals("logo")){
			new SettingsLogo(this.acontrol);
		}
		
		
		// At most one protest clock per side is open at a time; a new one spans the display width
		// and the height between getPanel2Y() and getPanel4Y(), starts at getPanel2Y() and runs on
		// its own thread. The ao button creates type 2 the same way.
		if(source.equals(bprotestaka)){
			try {
				if(pcpaka==null || !pcpaka.isVisible()){
					ProtestComponent protestclock=new ProtestComponent(acontrol,true,1,anzeige.getWidth(),anzeige.getPanel4Y()-anzeige.getPanel2Y());									
					protestclock.setLocation(anzeige.getLocation().x,anzeige.getPanel2Y());
					
					pcpaka=new ProtestClockPanel(protestclock,1);
					Thread counterThread=new Thread(protestclock,"protestClockaka");									
					counterThread.start();
				}
												
			} catch (Exception e) {							
			}			
		}
		if(source.equals(bprotestao)){
			try {
				if(pcpao==null || !pcpao.isVisible()){
					ProtestComponent protestclock=new ProtestComponent(acontrol,true,2,anzeige.getWidth(),anzeige.getPanel4Y()-anzeige.getPanel2Y());									
					protestclock.setLocation(anzeige.getLocation().x,anzeige.getPanel2Y());
					
					pcpao=new ProtestClockPanel(protestclock,2);
					Thread counterThread=new Thread(protestclock,"protestClockao");									
					counterThread.start();
				}
												
			} catch (Exception e) {							
			}			
		}
		
		if(source.equals(osaekomi1)){
			try {												
				// The first press creates the 30-second ACTIVITY clock for this side. Later
				// presses while it is in use move the existing clock to this side through
				// osaekomiClockPanel, which holds only the activity clock, and send event 186 with "1".
				if(!anzeige.getMatchroundcomp().isOsaekomiComponentUsed()){
					// Sized like the aka name area and placed at the left edge at getPanel3Y();
					// the panel's stop button is then labeled with the start text.
					SimpleClockComponent activityclock=new SimpleClockComponent(3,acontrol,true,null,true,1);				
					activityclock.setSize(anzeige.getLakanameSize());
					activityclock.setLocation(anzeige.getLocation().x,anzeige.getPanel3Y());
					activityclock.setLabelText("ACTIVITY");
					activityclock.setTime(30);
					activityclock.setWarn(50);
					activityclock.reset();
					activityclock.setPauseosaekomi(true);
					
					osaekomiClockPanel=new SimpleClockPanel(activityclock,null,"",MainConstants.AKA_COLOR,-150);
					
					osaekomiClockPanel.setStopButtonText(AnzeigeResource.getResourceString("general.start"));
					
					Thread counterThread=new Thread(activityclock,"10SecClock");
					counterThread.start();
				}else{
					osaekomiClockPanel.changeAkaAo(1);
					osaekomiClockPanel.updateTimerLabelColor(MainConstants.AKA_COLOR);
					osaekomiClockPanel.getClock().setSize(anzeige.getLakanameSize());
					osaekomiClockPanel.getClock().setLocation(anzeige.getLocation().x,anzeige.getPanel3Y());
					acontrol.notifyListeners(186, "1");
				}
				
			} catch (Exception e) {
			}		
		}
		if(source.equals(osaekomi2)){
			try {
				// Same as osaekomi1 for the ao side: code 2, placed from the middle of the
				// display, ao color, and event 186 with "2" when the clock already exists.
				if(!anzeige.getMatchroundcomp().isOsaekomiComponentUsed()){
					SimpleClockComponent activityclock=new SimpleClockComponent(3,acontrol,true,null,true,2);				
					activityclock.setSize(anzeige.getLaonameSize());
					activityclock.setLocation(anzeige.getLocation().x+ anzeige.getWidth() / 2, anzeige.getPanel3Y());
					activityclock.setLabelText("ACTIVITY");
					activityclock.setTime(30);
					activityclock.setWarn(50);
					activityclock.reset();
					activityclock.setPauseosaekomi(true);
					
					osaekomiClockPanel=new SimpleClockPanel(activityclock,null,"",MainConstants.AO_COLOR,150);									
					
					osaekomiClockPanel.setStopButtonText(AnzeigeResource.getResourceString("general.start"));
					
					Thread counterThread=new Thread(activityclock,"10SecClock");
					counterThread.start();
				}else{
					osaekomiClockPanel.changeAkaAo(2);
					osaekomiClockPanel.updateTimerLabelColor(MainConstants.AO_COLOR);
					osaekomiClockPanel.getClock().setSize(anzeige.getLaonameSize());
					osaekomiClockPanel.getClock().setLocation(anzeige.getLocation().x+ anzeige.getWidth() / 2, anzeige.getPanel3Y());
					acontrol.notifyListeners(186, "2");
				}
			} catch (Exception e) {
			}		
		}
	}
	
	/**
	 * Halves the height and adds HIDE_ADD_DIFF while keeping the top left corner, e.g. 740 to 420,
	 * then maximizes again, so the new size is what the frame returns to when restored.
	 */
	private void hideControlPanel(){
		Point locpoint=getLocation();		
		setSize(getWidth(),getHeight()/2+HIDE_ADD_DIFF);
		setLocation(locpoint);
		setExtendedState(MAXIMIZED_BOTH);
		
	}
	
	/**
	 * Reverses hideControlPanel, e.g. 420 becomes (420 - 50) * 2 = 740, and runs initLookAndFeel
	 * again on the rebuilt tree.
	 */
	private void expandControlPanel(){
		Point locpoint=getLocation();		
		setSize(getWidth(),(getHeight()-HIDE_ADD_DIFF)*2);
		setLocation(locpoint);
		initLookAndFeel();
		setExtendedState(MAXIMIZED_BOTH);
		
	}
	
	/**
	 * Swaps the button in the one-slot clock row; the repaint calls follow because removeAll and
	 * add do not repaint by themselves.
	 */
	private void showStartClockButton(){
		pclockstartstop.removeAll();
		pclockstartstop.add(bstart);	
		bstart.repaint();
		pclockstartstop.repaint();
	}
	
	private void showStopClockButton(){
		pclockstartstop.removeAll();
		pclockstartstop.add(bstop);	
		bstop.repaint();
		pclockstartstop.repaint();
	}

	/**
	 * Reacts to controller events by number; any number not checked here has no effect. 0 shows
	 * bstop, locks reset, seconds, reset all, new round and resolution and shows the running icon;
	 * 1 shows bstart, unlocks them and clears the icon; 2 unlocks them without touching tfsec or
	 * the icon; 44 also restores the medical times and sends 87.
	 */
	@Override
	public void update(int event, String message) {

		if (event == 0) {			
			showStopClockButton();
			
			breset.setEnabled(false);
			tfsec.setEnabled(false);
			bresetall.setEnabled(false);
			
			jbrnew.setEnabled(false);
			bresol.setEnabled(false);
			
			lclockrunning.setIcon(new ImageIcon("images/clock_running.gif"));
			
		}
		if (event == 1) {			
			showStartClockButton();
			
			breset.setEnabled(true);
			tfsec.setEnabled(true);
			bresetall.setEnabled(true);
			
			jbrnew.setEnabled(true);
			bresol.setEnabled(true);
			
			lclockrunning.setIcon(null);
			
		}
		if (event == 2) {			
			showStartClockButton();			
			breset.setEnabled(true);		
			bresetall.setEnabled(true);			
			jbrnew.setEnabled(true);
			bresol.setEnabled(true);
		}
		if (event == 44) {			
			showStartClockButton();
			breset.setEnabled(true);
			tfsec.setEnabled(true);
			bresetall.setEnabled(true);			
			jbrnew.setEnabled(true);
			bresol.setEnabled(true);
			
			initInjuryTimeStart();
			
			setTextInjuryTimeAka();
			setTextInjuryTimeAo();
			
			acontrol.notifyListeners(87, "");
			
		}
		
		// 175 and 177 set the counters to 1 and 176 and 178 set them to 0, which also relabels the
		// protest buttons.
		if(event==175){
			setVr1(1);
		}
		if(event==177){
			setVr2(1);
		}
		if(event==176){
			setVr1(0);
		}
		if(event==178){
			setVr2(0);
		}
		
		if(event==152){
			acontrol.notifyListeners(153, "");
		}
			
		// Applies the text fields to both views but the font size only to the main one, then saves
		// the size.
		if(event==90){		
			
			fontsizeakt=Integer.parseInt(fontsize.getSelectedItem().toString());
			
			anzeige.setNameFontSize(fontsizeakt);
			anzeige.setNames(taaka.getText().trim(), taao.getText().trim(),tfcategory.getText().trim(),tfphase.getText().trim(),tfmatchnumber.getText().trim(),tfcatsimple.getText().trim());
			anzeigesmall.setNames(taaka.getText().trim(), taao.getText().trim(),tfcategory.getText().trim(),tfphase.getText().trim(),tfmatchnumber.getText().trim(),tfcatsimple.getText().trim());
			
			
			AnzeigePropertiesHelper.setFontsizenames(""+fontsizeakt);
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		// Shows "NO VALID LICENSE" as both names on both views and empties the other texts.
		if(event==127){		
			
			anzeige.setNameFontSize(fontsizeakt);
			anzeige.setNames("NO VALID LICENSE", "NO VALID LICENSE", "", "","","");
			anzeigesmall.setNames("NO VALID LICENSE", "NO VALID LICENSE", "","","","");
			
			
		}
		if(event==92){
			taaka.setText("");
			taao.setText("");
			tfcategory.setText("");
		}
		// Events 97 and 126 share the mirroring below, which rebuilds every row of panel in
		// reverse order and then restores flags.
		if(event==97 || event==126){
			// a side change of everything is ignored here in the simple design
			if(event==97 && AnzeigePropertiesHelper.getPpusesimpledesign().equals("false")){
				return;
			}
			
			
			// Reads the side from paka's second child: aka color means the normal order, so the
			// rows are rebuilt mirrored with ao first; otherwise the normal order is rebuilt, and
			// running it twice returns to the start.
			if(paka.getComponent(1).getForeground()==MainConstants.AKA_COLOR){		
				
				paka.removeAll();
				pakas.removeAll();
				paos.removeAll();
				pakap.removeAll();
				paop.removeAll();
				pbuttonsrw.removeAll();
				pbuttons.removeAll();
				pinjurytime.removeAll();
										
				paka.add(bprotestao);
				paka.add(osaekomi2);
				paka.add(osaekomi1);
				paka.add(bprotestaka);
				
				
				pakap.add(baoremove);
				if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(baoadd5);
				if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(baoadd4);
				if(AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(baoadd3);
				if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(baoadd2);
				pakap.add(baoadd1);
				
				pakap.add(bakaadd1);
				if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(bakaadd2);
				if(AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(bakaadd3);
				if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(bakaadd4);
				if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(bakaadd5);
				
				pakap.add(bakaremove);
				
				pakas.add(baowarningremove);
				pakas.add(baowarningadd);
				pakas.add(lwarnings);		
				pakas.add(bakawarningadd);
				pakas.add(bakawarningremove);
				
				pinjurytime.add(baoinjurytimeremove);
				pinjurytime.add(baoinjurytimeadd);
				pinjurytime.add(bstartinjurytimeao);
				pinjurytime.add(laoinjurytime);
				pinjurytime.add(linjurytime);
				pinjurytime.add(lakainjurytime);
				pinjurytime.add(bstartinjurytimeaka);
				pinjurytime.add(bakainjurytimeadd);
				pinjurytime.add(bakainjurytimeremove);

				
				pbuttonsrw.add(lround);
				pbuttonsrw.add(jbrnew);
				pbuttonsrw.add(jbremove);
				pbuttonsrw.add(lnorounds);
				pbuttonsrw.add(cbnorounds);
				
				pbuttons.add(jbwinner2);
				pbuttons.add(jbwinner1);
				pbuttons.add(cbwintypes);
				
				
				
				panel.revalidate();
				panel.repaint();
			}else{
				
				paka.removeAll();
				pakas.removeAll();
				paos.removeAll();
				pakap.removeAll();
				paop.removeAll();
				pbuttonsrw.removeAll();
				pbuttons.removeAll();
				
				paka.add(bprotestaka);
				paka.add(osaekomi1);
				
				paka.add(osaekomi2);
				paka.add(bprotestao);
				pakap.add(bakaremove);
				if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(bakaadd5);
				if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(bakaadd4);
				if(AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(bakaadd3);
				if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(bakaadd2);
				pakap.add(bakaadd1);
				pakap.add(baoadd1);
				if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(baoadd2);
				if(AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(baoadd3);
				if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(baoadd4);
				if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(baoadd5);
				pakap.add(baoremove);
				
				pakas.add(bakawarningremove);
				pakas.add(bakawarningadd);
				pakas.add(lwarnings);	
				pakas.add(baowarningadd);
				pakas.add(baowarningremove);
				
				pinjurytime.add(bakainjurytimeremove);
				pinjurytime.add(bakainjurytimeadd);
				pinjurytime.add(bstartinjurytimeaka);
				pinjurytime.add(lakainjurytime);
				pinjurytime.add(linjurytime);
				pinjurytime.add(laoinjurytime);
				pinjurytime.add(bstartinjurytimeao);
				pinjurytime.add(baoinjurytimeadd);
				pinjurytime.add(baoinjurytimeremove);

				
				pbuttonsrw.add(lround);
				pbuttonsrw.add(jbrnew);
				pbuttonsrw.add(jbremove);
				pbuttonsrw.add(lnorounds);
				pbuttonsrw.add(cbnorounds);
				
				pbuttons.add(jbwinner1);
				pbuttons.add(jbwinner2);
				pbuttons.add(cbwintypes);
				
				panel.revalidate();
				panel.repaint();
			}	
			// Sets flags again where the main view shows no flag icon after the rebuild.
			updateSelectedCountries();
		}
		
		// 43 stops the clock by clicking bstop, so event 1 goes out as for a manual stop.
		if(event==43){
			bstop.doClick();
			
		
		}
		
		// A non-numeric rounds property only skips the break clock.
		try{
			if(event==156 && anzeige.getMatchroundcomp().getRoundwinner().size()<Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())){
				bbreak.doClick();
			}
		}catch(NumberFormatException nfe){
			
		}
		// Restores the default fight seconds and rounds and sends event 2 with the seconds.
		if(event == 185){
			seconds=MainConstants.getDEFAULT_FIGHT_TIME();
			tfsec.setText(""+seconds);				
			acontrol.notifyListeners(2,""+seconds);
			cbnorounds.setSelectedItem(MainConstants.getDEFAULT_ROUNDS());
		}
		
		// 194 and 195 press the aka or ao protest button, which opens a protest clock unless one
		// is visible.
		if(event==194){
			bprotestaka.doClick();
		}
		if(event==195){
			bprotestao.doClick();
		}
	}

	/**
	 * Swing sends a deselect and a select event for each change, so this runs twice and both runs
	 * set the same state. A change in either nation combo refreshes both sides, and index 0
	 * empties that side's text instead of setting a flag.
	 */
	@Override
	public void itemStateChanged(ItemEvent evt) {
		Object source = evt.getSource();
		
		if(source.equals(cbtextoption)){
			if(cbtextoption.getSelectedIndex()==0){
				AnzeigePropertiesHelper.setPpfixedtext("false");
			}else{
				AnzeigePropertiesHelper.setPpfixedtext("true");
			}
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}else{
			if(cbnation.getSelectedIndex()>0){
				anzeige.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
				anzeigesmall.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
			}else{
				anzeige.setAkaText("");
				anzeigesmall.setAkaText("");
			}
			if(cbnation2.getSelectedIndex()>0){
				anzeige.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
				anzeigesmall.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
			}else{
				anzeige.setAoText("");
				anzeigesmall.setAoText("");
			}
		}
		
	}
			
	/*
	 * Sets the selected country flags again where the main panel shows no flag icon.
	 */
	public void updateSelectedCountries() {
		// Checks the main view's labels only; a flag is set again on both views when a country is
		// chosen and the main view's label has no icon.
		if (cbnation.getSelectedIndex() > 0 && anzeige.getAka().getIcon()==null){
			anzeige.setFlagAka(MainConstants.NATIONSKURZ[cbnation
					.getSelectedIndex() - 1]);
			anzeigesmall.setFlagAka(MainConstants.NATIONSKURZ[cbnation
					.getSelectedIndex() - 1]);
		}
		if (cbnation2.getSelectedIndex() > 0 && anzeige.getAo().getIcon()==null) {
			anzeige.setFlagAo(MainConstants.NATIONSKURZ[cbnation2
					.getSelectedIndex() - 1]);
			anzeigesmall.setFlagAo(MainConstants.NATIONSKURZ[cbnation2
					.getSelectedIndex() - 1]);
		}
	}
	
	
	/**
	 * Stores the record and the positions later passed to setPoints, setWintype and setWinner; the
	 * winner buttons are enabled only when the record is set and all six values are nonzero, so a
	 * position of 0 keeps them off.
	 */
	public void updateWriteModePosition(IDrawRecord mitschrift,int akax,int akay,int aox,int aoy,int xrel,int yrel){					
		this.mitschrift=mitschrift;
		this.akax=akax;
		this.akay=akay;
		this.aox=aox;
		this.aoy=aoy;
		this.xrel=xrel;
		this.yrel=yrel;
		
		if(mitschrift!=null && akax!=0 && akay!=0 && aox!=0 && aoy!=0 && xrel!=0 && yrel!=0){
			jbwinner1.setEnabled(true);
			jbwinner2.setEnabled(true);
		}else{
			jbwinner1.setEnabled(false);
			jbwinner2.setEnabled(false);
		}
	}

	
	/**
	 * Creates AnzeigeMaster before the frame, whose constructor calls AnzeigeMaster.getInstance();
	 * the update check then runs on its own thread while the license information screen opens.
	 */
	public static void main(String[] args) {		
		
		new AnzeigeMaster(false);
		
		new AnzeigeControlPanel(false,-1);
		System.out.println("Check for SOFTWARE updates...");
		Thread versioncheckthread=new Thread(new VersionCheckerTask());
		versioncheckthread.start();
		
		
		new SETLicenseInformationScreen(null);
	    
	}

	/**
	 * The value is saved first and then read back into tfsec, so the field shows what the
	 * properties now hold.
	 */
	public void setMatchtime(String matchtime) {
		AnzeigePropertiesHelper.setMatchtime(matchtime);
		AnzeigePropertiesHelper.saveAnzeigeProps();
		tfsec.setText(AnzeigePropertiesHelper.getMatchtime());
	}
	
	/**
	 * The value is saved before it is parsed, so a non-numeric string is stored while cbnorounds
	 * keeps its selection.
	 */
	public void setRounds(String rounds){
		try{
			AnzeigePropertiesHelper.setPpnumberofrounds(rounds);
			AnzeigePropertiesHelper.saveAnzeigeProps();
			cbnorounds.setSelectedItem(Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()));
		}catch(NumberFormatException nfe){
			
		}
					
	}
	
	/**
	 * True when paka's second child is not in aka color, that is when the rows are mirrored.
	 */
	public boolean isAkaRightSide(){
		if(paka.getComponent(1).getForeground()==MainConstants.AKA_COLOR){
			return false;
		}else{
			return true;
		}
	}

	public int getAkainjurytimeact() {
		return akainjurytimeact;
	}

	public void setAkainjurytimeact(int akainjurytimeact) {
		this.akainjurytimeact = akainjurytimeact;
	}

	public int getAoinjurytimeact() {
		return aoinjurytimeact;
	}

	public void setAoinjurytimeact(int aoinjurytimeact) {
		this.aoinjurytimeact = aoinjurytimeact;
	}
	
	public void setTextInjuryTimeAka(){
		lakainjurytime.setText(""+getAkainjurytimeact());
	}
	
	public void setTextInjuryTimeAo(){
		laoinjurytime.setText(""+getAoinjurytimeact());
	}
	
	/**
	 * With timeincrease "true" both medical times start at 0, otherwise at 240; event 44 resets
	 * both sides this way.
	 */
	private void initInjuryTimeStart() {
		
	
		if(AnzeigePropertiesHelper.getTimeincrease().equals("true")){
			akainjurytimeact=0;
			aoinjurytimeact=0;
		}else{
			akainjurytimeact=240;
			aoinjurytimeact=240;
		}
	}
	
	/**
	 * Turns both winner buttons off without touching mitschrift or the positions, so a later
	 * updateWriteModePosition can enable them again.
	 */
	public void disableWinnerButtons(){
		jbwinner1.setEnabled(false);
		jbwinner2.setEnabled(false);
	}

	/**
	 * The first item is the placeholder and the others follow the map's key iteration order; the
	 * winner handlers pass the combo index minus one to getWintypeID.
	 */
	private void initWinTypes(){
		Iterator<Integer> it=AnzeigeMaster.getInstance().getWintypes().keySet().iterator();
		cbwintypes.addItem("Classification Points");
		while(it.hasNext()){
			int key=it.next();
			cbwintypes.addItem(AnzeigeMaster.getInstance().getWintypes().get(key));
			
		}
	}

	/**
	 * @return the logcomp
	 */
	public LogComponent getLogcomp() {
		return logcomp;
	}

	/**
	 * @return the mitschrift
	 */
	public IDrawRecord getMitschrift() {
		return mitschrift;
	}

	/**
	 * @return the mainmenu
	 */
	public MainMenuAnzeige getMainmenu() {
		return mainmenu;
	}

	public int getVr1() {
		return vr1;
	}

	public void setVr1(int vr1) {
		this.vr1 = vr1;
		updateVRButtons();
	}

	public int getVr2() {
		return vr2;
	}

	public void setVr2(int vr2) {
		this.vr2 = vr2;
		updateVRButtons();
	}
	
	/**
	 * Writes the counters into the button labels, e.g. vr1 = 0 gives "CHAL [0]".
	 */
	public void updateVRButtons(){
		bprotestaka.setText("CHAL ["+getVr1()+"]");
		bprotestao.setText("CHAL ["+getVr2()+"]");
	}
	
	/**
	 * Rebuilds only the point row for the current ppuwwmode, keeping the side order read from
	 * paka, then lets the aka and ao components of both views check their colors again.
	 */
	public void updateScoringButtonsForMode(){
	
		if(paka.getComponent(1).getForeground()==MainConstants.AO_COLOR){ //AO SIDE				
			pakap.removeAll();
			
			pakap.add(baoremove);	
			if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(baoadd5);
			if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(baoadd4);
			if(AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(baoadd3);
			if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(baoadd2);
			pakap.add(baoadd1);
			
			pakap.add(bakaadd1);
			if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(bakaadd2);			
			if(AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(bakaadd3);
			if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(bakaadd4);
			if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(bakaadd5);
			pakap.add(bakaremove);	
			
			panel.revalidate();
			panel.repaint();
		}else{	//AKA SIDE
			pakap.removeAll();
			
			pakap.add(bakaremove);
			if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(bakaadd5);
			if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(bakaadd4);
			if(AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(bakaadd3);
			if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(bakaadd2);
			pakap.add(bakaadd1);
			pakap.add(baoadd1);
			if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(baoadd2);
			if(AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(baoadd3);
			if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(baoadd4);
			if(!AnzeigePropertiesHelper.getPpuwwmode().equals("3")) pakap.add(baoadd5);
			pakap.add(baoremove);	
			
			
			panel.revalidate();
			panel.repaint();
		}
		anzeige.getAkacomp().checkColorsMode();
		anzeigesmall.getAkacomp().checkColorsMode();
		
		anzeige.getAocomp().checkColorsMode();
		anzeigesmall.getAocomp().checkColorsMode();
	}								
}

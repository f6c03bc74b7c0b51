/*
 * Builds the display window's menu bar from these menus in order: view, license, language, mode,
 * settings and help. The language menu is left out when embedded is true. Most plain items send
 * their clicks to the shared listener passed in. The mode, match time and checkbox items instead
 * write their choice through AnzeigePropertiesHelper and save it at once. Each of these items
 * starts out showing the stored value. A match time change also notifies the controller with event
 * 185.
 */
package org.belrerio.setppfila.anzeige.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import org.belrerio.setppfila.anzeige.AnzeigeController;
import org.belrerio.setppfila.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppfila.anzeige.constants.MainConstants;
import org.belrerio.setppfila.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppfila.anzeige.settings.SettingsBreak;
import org.belrerio.setppfila.anzeige.settings.SettingsSounds;
import org.belrerio.setppfila.anzeige.utils.FehlerFenster;

public class MainMenuAnzeige
  extends JMenuBar
{
  private static final long serialVersionUID = 2186548401516718681L;

  private JCheckBoxMenuItem idleColorCheck;

  private JCheckBoxMenuItem blinkCheck;

  private JCheckBoxMenuItem extraCheck;

  /**
   * Radio items for the wrestling mode, matching the stored ppuwwmode values "1", "2" and "3".
   */
  private JRadioButtonMenuItem grecoRomanItem;

  private JRadioButtonMenuItem freestyleItem;

  private JRadioButtonMenuItem beachItem;

  /**
   * Radio items for the default match time, matching the stored ppuwwdefaulttime values "6", "4"
   * and "3".
   */
  private JRadioButtonMenuItem match6Item;

  private JRadioButtonMenuItem match4Item;

  private JRadioButtonMenuItem match3Item;

  private JCheckBoxMenuItem simpleClockItem;

  private AnzeigeController controller;

  /**
   * Items wired to listener get no explicit action command, so Swing reports each item's displayed
   * text as the command. Changing a resource string or a literal label therefore changes what
   * listener receives.
   */
  public MainMenuAnzeige(ActionListener listener, boolean embedded, final AnzeigeController acontrol)
  {
    this.controller = acontrol;

    /***************************** BEGIN VIEW-MENU *****************************/
    JMenu menu = new JMenu(AnzeigeResource.getResourceString("nextfight.menu.view.main"));
    // Icon paths are relative, so they resolve against the working directory of the process.
    menu.setIcon(new ImageIcon("images/application.png"));
    JMenuItem menuItem = new JMenuItem(AnzeigeResource.getResourceString("general.autoadjust"));
    menuItem.setIcon(new ImageIcon("images/arrow_inout.png"));
    menuItem.addActionListener(listener);
    menu.add(menuItem);
    menu.addSeparator();
    menuItem = new JMenuItem(AnzeigeResource.getResourceString("nextfight.fullscreen.menu"));
    menuItem.setIcon(new ImageIcon("images/arrow_out.png"));
    menuItem.addActionListener(listener);
    menu.add(menuItem);
    menuItem = new JMenuItem(AnzeigeResource.getResourceString("nextfight.menu.hideframeborder"));
    menuItem.setIcon(new ImageIcon("images/application_form_delete.png"));
    menuItem.addActionListener(listener);
    menu.add(menuItem);
    menuItem = new JMenuItem(AnzeigeResource.getResourceString("nextfight.menu.showframeborder"));
    menuItem.setIcon(new ImageIcon("images/application_form_add.png"));
    menuItem.addActionListener(listener);
    menu.add(menuItem);
    menu.addSeparator();
    menuItem = new JMenuItem(AnzeigeResource.getResourceString("main.menu.blackmode"));
    menuItem.addActionListener(listener);
    menu.add(menuItem);
    menuItem = new JMenuItem(AnzeigeResource.getResourceString("main.menu.whitemode"));
    menuItem.addActionListener(listener);
    menu.add(menuItem);

    add(menu);

    /***************************** BEGIN LICENSE-MANAGER *****************************/
    menu = new JMenu("Point Panel " + AnzeigeResource.getResourceString("license.manager.title"));

    menu.setIcon(new ImageIcon("images/license_key.png"));

    menu.addSeparator();
    menuItem = new JMenuItem(AnzeigeResource.getResourceString("license.manager.title"));
    menuItem.addActionListener(listener);
    menu.add(menuItem);
    add(menu);
    /***************************** END LICENSE-MANAGER *****************************/

    /****************** Language Menu ********************************************/
    if (!embedded)
    {
      menu = new JMenu(AnzeigeResource.getResourceString("general.language"));
      // A heavyweight popup can be drawn above heavyweight components, which a lightweight popup
      // cannot.
      menu.getPopupMenu().setLightWeightPopupEnabled(false);
      // LANGUAGES and LANGUAGES_ICONS are read with the same index, so the icon array must be at
      // least as long as the language array. A shorter icon array throws here.
      for (int i = 0; i < MainConstants.LANGUAGES.length; i++)
      {
        menuItem = new JMenuItem(MainConstants.LANGUAGES[i]);
        menuItem.setIcon(new ImageIcon(MainConstants.LANGUAGES_ICONS[i]));
        menuItem.addActionListener(listener);
        menu.add(menuItem);
      }
      add(menu);
    }

    /*******************BEGIN MODE MENU ****************************/
    menu = new JMenu("Mode");
    menu.setIcon(new ImageIcon("images/protest16.png"));

    // The group makes the three mode items exclusive. If the stored mode is none of "1" to "3", no
    // mode item starts selected.
    ButtonGroup group = new ButtonGroup();

    this.grecoRomanItem = new JRadioButtonMenuItem();
    this.grecoRomanItem.setText("Greco Roman");
    // The stored value must not be null, because equals is called on it.
    if (AnzeigePropertiesHelper.getPpuwwmode().equals("1")) {
      this.grecoRomanItem.setSelected(true);
    }
    // Sets the mode before saving, so the save writes the new value. The save, the refresh of
    // scoring buttons and the restart message run even when the selected check fails. Clicking an
    // item in a button group selects it, though, so the check normally passes.
    this.grecoRomanItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        if (MainMenuAnzeige.this.grecoRomanItem.isSelected()) {
          AnzeigePropertiesHelper.setPpuwwmode("1");
        }
        AnzeigePropertiesHelper.saveAnzeigeProps();
        AnzeigeMaster.getInstance().getAcp().updateScoringButtonsForMode();
        // The window is created only for its side effect: telling the user that a restart is
        // needed.
        new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
      }
    });

    group.add(this.grecoRomanItem);
    menu.add(this.grecoRomanItem);

    this.freestyleItem = new JRadioButtonMenuItem();
    this.freestyleItem.setText("Freestyle");
    if (AnzeigePropertiesHelper.getPpuwwmode().equals("2")) {
      this.freestyleItem.setSelected(true);
    }
    // Same steps as the Greco Roman handler, but with the value "2".
    this.freestyleItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        if (MainMenuAnzeige.this.freestyleItem.isSelected()) {
          AnzeigePropertiesHelper.setPpuwwmode("2");
        }
        AnzeigePropertiesHelper.saveAnzeigeProps();
        AnzeigeMaster.getInstance().getAcp().updateScoringButtonsForMode();
        new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
      }
    });

    group.add(this.freestyleItem);
    menu.add(this.freestyleItem);

    this.beachItem = new JRadioButtonMenuItem();
    this.beachItem.setText("Beach Wrestling");
    if (AnzeigePropertiesHelper.getPpuwwmode().equals("3")) {
      this.beachItem.setSelected(true);
    }
    // Same steps as the Greco Roman handler, but with the value "3".
    this.beachItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        if (MainMenuAnzeige.this.beachItem.isSelected()) {
          AnzeigePropertiesHelper.setPpuwwmode("3");
        }
        AnzeigePropertiesHelper.saveAnzeigeProps();
        AnzeigeMaster.getInstance().getAcp().updateScoringButtonsForMode();
        new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
      }
    });

    group.add(this.beachItem);
    menu.add(this.beachItem);

    menu.addSeparator();

    // A separate group lets the match time be chosen independently of the mode.
    ButtonGroup timeGroup = new ButtonGroup();

    this.match6Item = new JRadioButtonMenuItem();
    this.match6Item.setText("6 Minutes Matchtime (2 Periods)");
    if (AnzeigePropertiesHelper.getPpuwwdefaulttime().equals("6")) {
      this.match6Item.setSelected(true);
    }
    // Unlike the mode handlers, this one saves only inside the selected check and shows no restart
    // message. Event 185 with an empty message goes to the controller's listeners after the save,
    // so they see the stored time.
    this.match6Item.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        if (MainMenuAnzeige.this.match6Item.isSelected())
        {
          AnzeigePropertiesHelper.setPpuwwdefaulttime("6");
          AnzeigePropertiesHelper.saveAnzeigeProps();
          acontrol.notifyListeners(185, "");
        }
      }
    });

    timeGroup.add(this.match6Item);
    menu.add(this.match6Item);

    this.match4Item = new JRadioButtonMenuItem();
    this.match4Item.setText("4 Minutes Matchtime (2 Periods)");
    if (AnzeigePropertiesHelper.getPpuwwdefaulttime().equals("4")) {
      this.match4Item.setSelected(true);
    }
    // Same steps as the six-minute handler, but with the value "4".
    this.match4Item.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        if (MainMenuAnzeige.this.match4Item.isSelected())
        {
          AnzeigePropertiesHelper.setPpuwwdefaulttime("4");
          AnzeigePropertiesHelper.saveAnzeigeProps();
          acontrol.notifyListeners(185, "");
        }
      }
    });

    timeGroup.add(this.match4Item);
    menu.add(this.match4Item);

    this.match3Item = new JRadioButtonMenuItem();
    this.match3Item.setText("3 Minutes Matchtime (1 Period)");
    if (AnzeigePropertiesHelper.getPpuwwdefaulttime().equals("3")) {
      this.match3Item.setSelected(true);
    }
    // Same steps as the six-minute handler, but with the value "3".
    this.match3Item.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        if (MainMenuAnzeige.this.match3Item.isSelected())
        {
          AnzeigePropertiesHelper.setPpuwwdefaulttime("3");
          AnzeigePropertiesHelper.saveAnzeigeProps();
          acontrol.notifyListeners(185, "");
        }
      }
    });

    timeGroup.add(this.match3Item);
    menu.add(this.match3Item);

    add(menu);

    /*****BEGIN SETTINGS*****/
    menu = new JMenu(AnzeigeResource.getResourceString("settings.others"));
    menu.setIcon(new ImageIcon("images/Sknife.gif"));

    menuItem = new JMenuItem(AnzeigeResource.getResourceString("general.sounds"));
    menuItem.setIcon(new ImageIcon("images/sound.png"));
    menuItem.addActionListener(listener);
    // The item has two listeners: the shared listener gets the click, and this one opens the
    // sounds settings window.
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        new SettingsSounds();
      }
    });
    menu.add(menuItem);

    // The label "logo" is not localized, so listener receives exactly "logo" as the command.
    menuItem = new JMenuItem("logo");
    menuItem.setIcon(new ImageIcon("images/image.gif"));
    menuItem.addActionListener(listener);
    menu.add(menuItem);

    menu.addSeparator();

    // "break" is also a literal label. Besides the shared listener, the click opens the break
    // settings window.
    menuItem = new JMenuItem("break");
    menuItem.addActionListener(listener);
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        new SettingsBreak();
      }
    });
    menu.add(menuItem);

    menu.addSeparator();

    this.idleColorCheck = new JCheckBoxMenuItem(AnzeigeResource.getResourceString("setting.color.id"));
    // The explicit command equals the label, which is the same as Swing's default.
    this.idleColorCheck.setActionCommand(AnzeigeResource.getResourceString("setting.color.id"));
    // Writes "true" or "false" from the check state, then saves. Any exception from setting or
    // saving is caught and dropped, so the checkbox keeps its new state either way.
    this.idleColorCheck.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        try
        {
          if (MainMenuAnzeige.this.idleColorCheck.isSelected()) {
            AnzeigePropertiesHelper.setPpcoloridleothercolor("true");
          } else {
            AnzeigePropertiesHelper.setPpcoloridleothercolor("false");
          }
          AnzeigePropertiesHelper.saveAnzeigeProps();
        }
        catch (Exception e) {}
      }
    });
    // setSelected fires no ActionEvent, so setting the initial state after adding the listener
    // does not trigger a save.
    if (AnzeigePropertiesHelper.getPpcoloridleothercolor().equals("true")) {
      this.idleColorCheck.setSelected(true);
    } else {
      this.idleColorCheck.setSelected(false);
    }
    menu.add(this.idleColorCheck);

    this.blinkCheck = new JCheckBoxMenuItem(AnzeigeResource.getResourceString("setting.point.blink"));
    this.blinkCheck.setActionCommand(AnzeigeResource.getResourceString("setting.point.blink"));
    // Same pattern as the idle color handler, for ppblinkonpoint.
    this.blinkCheck.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        try
        {
          if (MainMenuAnzeige.this.blinkCheck.isSelected()) {
            AnzeigePropertiesHelper.setPpblinkonpoint("true");
          } else {
            AnzeigePropertiesHelper.setPpblinkonpoint("false");
          }
          AnzeigePropertiesHelper.saveAnzeigeProps();
        }
        catch (Exception e) {}
      }
    });
    if (AnzeigePropertiesHelper.getPpblinkonpoint().equals("true")) {
      this.blinkCheck.setSelected(true);
    } else {
      this.blinkCheck.setSelected(false);
    }
    menu.add(this.blinkCheck);

    menu.addSeparator();

    // Here the initial state is set before the listener is added. The order does not matter, since
    // setSelected fires no action event.
    this.simpleClockItem = new JCheckBoxMenuItem("Simple increasing clock");
    if (AnzeigePropertiesHelper.getTimeincrease().equals("true"))
    {
      this.simpleClockItem.setSelected(true);
    }
    else
    {
      this.simpleClockItem.setSelected(false);
    }
    // Same pattern as the other checkboxes, for timeincrease.
    this.simpleClockItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        try
        {
          if (MainMenuAnzeige.this.simpleClockItem.isSelected()) {
            AnzeigePropertiesHelper.setTimeincrease("true");
          } else {
            AnzeigePropertiesHelper.setTimeincrease("false");
          }
          AnzeigePropertiesHelper.saveAnzeigeProps();
        }
        catch (Exception e) {}
      }
    });
    menu.add(this.simpleClockItem);

    add(menu);
    /**** END SETTINGS  *****/

    /******************************** Help **********************************************/
    menu = new JMenu("?");

    menu.addSeparator();
    // The About label is the localized text plus the fixed suffix " SET Point Panel UWW".
    menuItem = new JMenuItem(AnzeigeResource.getResourceString("main.menu.help.about") + " SET Point Panel UWW");
    menuItem.addActionListener(listener);
    menu.add(menuItem);
    add(menu);
  }
  
  /**
   * A JMenuBar lays out its children in the order they are added. A button added through this
   * method after construction therefore appears to the right of the help menu.
   */
  public void addButton(JButton button)
  {
    add(button);
  }
}

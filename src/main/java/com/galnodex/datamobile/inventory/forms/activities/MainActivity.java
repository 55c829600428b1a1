/*
 * Main screen that shows one content fragment at a time under a fixed tag and switches it from a
 * sliding sidebar menu. onCreate builds the menu rows, binds the views, loads or restores the
 * first fragment, then wires the drawer, list and button listeners. The list's click handler maps
 * a row back through the same list to a fragment. It refuses the RFID screens when no suitable
 * reader is attached. Scanner results, dialog callbacks and activity results are all passed on to
 * the current fragment, so that fragment has to be set first.
 */
package com.galnodex.datamobile.inventory.forms.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.adapters.SidebarMain;
import com.galnodex.datamobile.inventory.core.Core;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.forms.fragments.ArtsFragment;
import com.galnodex.datamobile.inventory.forms.fragments.EmployeesFragment;
import com.galnodex.datamobile.inventory.forms.fragments.FragmentLoadData;
import com.galnodex.datamobile.inventory.forms.fragments.InformationFragment;
import com.galnodex.datamobile.inventory.forms.fragments.InventoryFragment;
import com.galnodex.datamobile.inventory.forms.fragments.LeftsFragment;
import com.galnodex.datamobile.inventory.forms.fragments.OwnersFragment;
import com.galnodex.datamobile.inventory.forms.fragments.PlacesFragment;
import com.galnodex.datamobile.inventory.forms.fragments.PrintFragment;
import com.galnodex.datamobile.inventory.forms.fragments.ScannerFragment;
import com.galnodex.datamobile.inventory.forms.fragments.SearchFragment;
import com.galnodex.datamobile.inventory.forms.fragments.WriteTicketsFragment;
import com.galnodex.datamobile.inventory.forms.fragments.license.LicenseFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DMDialog;
import com.galnodex.datamobile.inventory.helpers.DMSettings;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.ItemMainSidebar;
import com.galnodex.datamobile.inventory.terminals.ChainWay;
import com.galnodex.datamobile.inventory.terminals.ChainWayR6;
import com.galnodex.datamobile.inventory.terminals.DMScanners;
import com.galnodex.datamobile.inventory.terminals.Universal;
import com.galnodex.datamobile.inventory.terminals.honeywellih25.HoneywellIh25;
import com.galnodex.datamobile.inventory.terminals.tsl_2128.Tsl2128;
import com.galnodex.datamobile.inventory.terminals.urovo_dt_50p.UrovoDt50p;
import com.galnodex.datamobile.inventory.terminals.zebra_api_3.ZebraRFIDApi3;
import com.galnodex.datamobile.inventory.terminals.zebrarfd40.ZebraRFID40;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends DMBaseFragmentActivity {

  RelativeLayout sidebarMain;
  RelativeLayout relativeMainAll;
  DrawerLayout drawerMain;
  TextView textUserCategory;
  ListView listSidebar;
  ImageButton ibSidebadeExit;
  ImageButton ibSidebadeAbout;
  ImageButton ibSidebadeSettings;

  /**
   * Index of the sidebar row last left checked. It starts at 0, the Inventory row that onCreate
   * checks and loads first, and is used to put the check mark back when a menu choice is refused.
   */
  int lastCheckedItem;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    // Генерируем меню
    List<ItemMainSidebar> menuItems = new ArrayList<ItemMainSidebar>();
    // Row order here is the order on screen. Clicks read the item type from this list by position,
    // so the SenterD2 check below can drop rows without breaking that mapping.
    menuItems.add(
        new ItemMainSidebar(Utils.getResourceString(R.string.res_sidebar_item_inventory), R.mipmap.ic_main,
            Enums.MainSidebarMenu.INVENTORY));
    menuItems.add(
        new ItemMainSidebar(Utils.getResourceString(R.string.res_sidebar_item_print), R.mipmap.ic_print,
            Enums.MainSidebarMenu.PRINT));
    // With a SenterD2 reader the Search and Write rows are left out, and every later row moves up
    // two places. For example, Load becomes row 2 instead of row 4.
    if (DMSettings.CurrentVendorRFID != DMScanners.RFIDDevice.SenterD2) {
      menuItems.add(
          new ItemMainSidebar(Utils.getResourceString(R.string.res_sidebar_item_search), R.mipmap.ic_search_w,
              Enums.MainSidebarMenu.SEARCH));
      menuItems.add(
          new ItemMainSidebar(Utils.getResourceString(R.string.res_sidebar_item_write_tickets), R.mipmap.ic_save_w,
              Enums.MainSidebarMenu.WRITE_RFID));
    }
    menuItems.add(
        new ItemMainSidebar(Utils.getResourceString(R.string.res_sidebar_item_load), R.mipmap.ic_load,
            Enums.MainSidebarMenu.LOAD));
    menuItems.add(
        new ItemMainSidebar(Utils.getResourceString(R.string.res_sidebar_item_arts), R.mipmap.ic_arts,
            Enums.MainSidebarMenu.ARTS));
    menuItems.add(
        new ItemMainSidebar(Utils.getResourceString(R.string.res_sidebar_item_owners), R.mipmap.ic_client,
            Enums.MainSidebarMenu.OWNERS));
    menuItems.add(
        new ItemMainSidebar(Utils.getResourceString(R.string.res_sidebar_item_places), R.mipmap.ic_ya4eiki,
            Enums.MainSidebarMenu.PLACES));
    menuItems.add(
        new ItemMainSidebar(Utils.getResourceString(R.string.res_sidebar_item_employees), R.mipmap.ic_user,
            Enums.MainSidebarMenu.EMPLOYEES));
    menuItems.add(
        new ItemMainSidebar(Utils.getResourceString(R.string.res_sidebar_item_lefts), R.mipmap.ic_lefts,
            Enums.MainSidebarMenu.LEFTS));
    menuItems.add(
        new ItemMainSidebar(Utils.getResourceString(R.string.res_sidebar_item_scanner), R.mipmap.ic_scanner,
            Enums.MainSidebarMenu.SCANNER));
    menuItems.add(
        new ItemMainSidebar(Utils.getResourceString(R.string.res_sidebar_item_lics), R.mipmap.ic_lic,
            Enums.MainSidebarMenu.LICS));

    // Инициализируем поля
    frameFragment = findViewById(R.id.fragmentMain);
    sidebarMain = findViewById(R.id.sidebarMain);
    relativeMainAll = findViewById(R.id.relativeMainAll);
    textUserCategory = findViewById(R.id.textUserCategory);
    listSidebar = findViewById(R.id.listSidebar);
    ibSidebadeExit = findViewById(R.id.ibSidebadeExit);
    ibSidebadeAbout = findViewById(R.id.ibSidebadeAbout);
    ibSidebadeSettings = findViewById(R.id.ibSidebadeSettings);
    // toolbar, fbCamera and frameFragment are not declared here; they are inherited fields,
    // assigned before setFragment and the camera-button setters are called below.
    toolbar = findViewById(R.id.mainToolbar);
    fbCamera = findViewById(R.id.fbMainCamera);

    // Инициализируем параметры
    if (!Utils.isNullOrEmpty(DMSettings.CURRENT_USER.getName())) {
      // When the user name is null or empty, the label keeps the text from the layout.
      textUserCategory.setText(DMSettings.CURRENT_USER.getName());
    }
    drawerMain = findViewById(R.id.drawerMain);
    // Only administrators see the settings button (with its word, in the frame that holds both).
    ((View) ibSidebadeSettings.getParent()).setVisibility(DMSettings.CURRENT_USER.isAdmin() ? View.VISIBLE : View.GONE);

    // The floating camera button is shown from the start and launches the camera scanner for this
    // activity.
    setCameraButtonVisibility(true);
    setCameraButtonClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Utils.StartCameraScanner(MainActivity.this);
      }
    });

    // On first start Inventory is loaded, which matches row 0 being checked further down. After
    // recreation, the fragment the system restored under TAG_FRAGMENT is looked up and attached
    // again, so the user stays on the same screen.
    if (savedInstanceState == null) {
      // Устанавливаем инвентаризацию
      setFragment(new InventoryFragment(), null, TAG_FRAGMENT, false);
    } else {
      // Получаем фрагмент из сохраненных состояний если они есть
      currentFragment = (DMBaseFragment) this.getSupportFragmentManager()
          .findFragmentByTag(TAG_FRAGMENT);
      setFragment(currentFragment, null, TAG_FRAGMENT, false);
    }

    // Обработчик для drawerMain
    DrawerLayout.DrawerListener drawerListener = new DrawerLayout
        .DrawerListener() {
      @Override public void onDrawerSlide(View drawerView, float slideOffset) {
        //  Добавляем анимацию к выдвижению сайдбара
        float moveFactor = (sidebarMain.getWidth() * slideOffset);
        relativeMainAll.setTranslationX(moveFactor);
      }

      @Override public void onDrawerOpened(View drawerView) {
      }

      @Override public void onDrawerClosed(View drawerView) {
      }

      @Override public void onDrawerStateChanged(int newState) {
      }
    };
    drawerMain.setDrawerListener(drawerListener);

    // Single choice mode lets setItemChecked highlight exactly one row at a time.
    listSidebar.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    final SidebarMain sidebarAdapter = new SidebarMain(MainActivity.this, menuItems);
    listSidebar.setAdapter(sidebarAdapter);
    listSidebar.setItemChecked(0, true);
    /*Обработчик нажатий по меню*/
    listSidebar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The type comes from menuItems rather than straight from the position, because which rows
        // exist depends on the reader vendor.
        Enums.MainSidebarMenu menuItem = menuItems.get(position).ItemType;

        switch (menuItem) {
          case INVENTORY:
            setFragment(new InventoryFragment(), null, TAG_FRAGMENT, false);
            break;
          case PRINT:
            setFragment(new PrintFragment(), null, TAG_FRAGMENT, false);
            break;
          case SEARCH:
            // Search needs a connected reader that is not the Universal one and is one of the
            // listed models. Any other connected reader gets the not-supported error, and no
            // reader, or the Universal one, gets the not-connected error.
            if ((Core.RFID != null) && !(Core.RFID instanceof Universal)) {
              if (Core.RFID instanceof ZebraRFID40
                  || Core.RFID instanceof ZebraRFIDApi3
                  || Core.RFID instanceof ChainWay
                  || Core.RFID instanceof Tsl2128
                  || Core.RFID instanceof ChainWayR6
                  || Core.RFID instanceof HoneywellIh25
                  || Core.RFID instanceof UrovoDt50p
              ) {
                setFragment(new SearchFragment(), null, TAG_FRAGMENT, false);
              } else {
                Utils.showError(R.string.error_rfid_not_supported);
                // The click has already checked the refused row, so checking the stored row again
                // moves the highlight back to the screen that is still shown.
                listSidebar.setItemChecked(lastCheckedItem, true);
                position = lastCheckedItem;
              }
            } else {
              Utils.showError(R.string.error_rfid_not_connected);
              listSidebar.setItemChecked(lastCheckedItem, true);
              position = lastCheckedItem;
            }
            break;
          case WRITE_RFID:
            // Writing tags needs any connected reader other than Universal; unlike Search, it has
            // no model list.
            if ((Core.RFID != null) && !(Core.RFID instanceof Universal)) {
              setFragment(new WriteTicketsFragment(), null, TAG_FRAGMENT, false);
            } else {
              Utils.showError(R.string.error_rfid_not_connected);
              listSidebar.setItemChecked(lastCheckedItem, true);
              position = lastCheckedItem;
            }
            break;
          case INFORMATION:
            setFragment(new InformationFragment(), null, TAG_FRAGMENT, false);
            break;
          case LOAD:
            setFragment(new FragmentLoadData(), null, TAG_FRAGMENT, false);
            break;
          case ARTS:
            setFragment(new ArtsFragment(), null, TAG_FRAGMENT, false);
            break;
          case OWNERS:
            setFragment(new OwnersFragment(), null, TAG_FRAGMENT, false);
            break;
          case PLACES:
            setFragment(new PlacesFragment(), null, TAG_FRAGMENT, false);
            break;
          case LEFTS:
            setFragment(new LeftsFragment(), null, TAG_FRAGMENT, false);
            break;
          case SCANNER:
            setFragment(new ScannerFragment(), null, TAG_FRAGMENT, false);
            break;
          case LICS:
            setFragment(new LicenseFragment(), null, TAG_FRAGMENT, false);
            break;
          case EMPLOYEES:
            setFragment(new EmployeesFragment(), null, TAG_FRAGMENT, false);
            break;
          default:
            break;
        }

        // Скрываем сайдбар
        drawerMain.closeDrawers();
        // When an error was shown, the previous row stays checked and stored.
        lastCheckedItem = position;
      }
    });

    // Обработчики для кнопок
    ibSidebadeExit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Exit finishes only this activity.
        MainActivity.this.finish();
      }
    });

    ibSidebadeAbout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        ShowAbout();
      }
    });

    ibSidebadeSettings.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Settings open in their own activity, and this one stays below it on the back stack.
        startActivity(new Intent(MainActivity.this, SettingsActivity.class));
      }
    });
  }

  @Override public void ResultFromScanner(BarcodeArgs args) {
    // Forwards scan results to the fragment now shown, which relies on setFragment having set
    // currentFragment.
    currentFragment.resultFromScanner(args);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Returning false means no options menu is ever displayed, so this callback serves only to
    // toggle the drawer when the system asks for the menu.
    changeStateDrawer();
    return false;
  }

  //region Методы

  // Обработчик нажатия на кнопку меню
  public void changeStateDrawer() {
    // In portrait the left drawer is opened or closed. In other orientations the whole
    // DrawerLayout is switched between VISIBLE and GONE instead.
    if (Utils.getOrientation(this) == Configuration.ORIENTATION_PORTRAIT) {
      if (drawerMain.isDrawerOpen(Gravity.LEFT))
        drawerMain.closeDrawer(Gravity.LEFT);
      else
        drawerMain.openDrawer(Gravity.LEFT);
    } else {
      if (drawerMain.getVisibility() == View.VISIBLE)
        drawerMain.setVisibility(View.GONE);
      else
        drawerMain.setVisibility(View.VISIBLE);
    }
  }

  // Обработчик нажатия кнопок на диалоговых окнах
  @Override public void CancelTaskListener(Enums.AsyncResult result, Enums.DialogTypes types, Object data,
      Object... variableData) {
    // For the LoadData dialog, data must be a non-null Boolean, since it is unboxed here. true
    // finishes this activity, while false asks the current fragment to reload. Every other dialog
    // type goes to the current fragment with its arguments unchanged.
    if (types == Enums.DialogTypes.LoadData) {
      // Если загрузка данных была успешной
      if ((Boolean) data) {
        // Закрываем программу
        this.finish();
      } else {
        // иначе обновляем список
        currentFragment.updateData();
      }
    } else {
      currentFragment.cancelTaskListener(result, types, data, variableData);
    }
  }

  // Открываем диалог о приложении
  private void ShowAbout() {
    // Генерируем диалог
    DMDialog dialog =
        DMDialog.newInstance(Enums.DialogTypes.AboutDataMobileInventory, null, null, getString(R.string.res_close),
            null, null, true);
    // The drawer is closed before the dialog is shown, so dismissing the dialog returns the user
    // to the content rather than the menu.
    drawerMain.closeDrawer(Gravity.LEFT);
    dialog.show(getSupportFragmentManager(), "TAG_AboutDataMobile");
  }
  //endregion Методы

  @Override public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results reach the current fragment only when one exists; with none set, only the base
    // handling runs.
    if (currentFragment != null) {
      currentFragment.onActivityResult(requestCode, resultCode, data);
    }
  }
}

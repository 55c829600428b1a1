/*
 * Base activity for the app's screens. It wraps each layout in a vertical container so that an
 * RFID status strip can be appended below it. It connects the barcode and RFID readers kept in
 * Core, and it routes their results, key presses, dialog buttons and toolbar clicks to the current
 * DMBaseFragment. onCreate and onResume both run initElements, which sends the user to
 * SplashActivity while the device ID is still DEFAULT_ID, loads settings, and adds or removes the
 * RFID strip; onResume also points Core at this activity and registers a printer-result receiver
 * that onPause unregisters. Scanner input arrives either through ScanInterface callbacks or, in
 * keyboard-emulation mode, as fast key events that are collected into a buffer and delivered on
 * Enter. A SaasCheckerViewModel is observed from onCreate, and any state other than success resets
 * licence defaults and opens WarningSaasActivity.
 */
package com.galnodex.datamobile.inventory.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Core;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.core.saas.SaasErrorState;
import com.galnodex.datamobile.inventory.core.saas.SaasState;
import com.galnodex.datamobile.inventory.core.saas.ui.WarningSaasActivity;
import com.galnodex.datamobile.inventory.core.saas.viewmodel.SaasCheckerViewModel;
import com.galnodex.datamobile.inventory.enums.SaasStates;
import com.galnodex.datamobile.inventory.forms.activities.SplashActivity;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;
import com.galnodex.datamobile.inventory.terminals.ChainWayR6;
import com.galnodex.datamobile.inventory.terminals.DMScanners;
import com.galnodex.datamobile.inventory.terminals.HardScanner;
import com.galnodex.datamobile.inventory.terminals.MotorolaET1;
import com.galnodex.datamobile.inventory.terminals.ScanInterface;
import com.galnodex.datamobile.inventory.terminals.SenterD2;
import com.galnodex.datamobile.inventory.terminals.Universal;
import com.galnodex.datamobile.inventory.terminals.zebra_api_3.ZebraRFIDApi3;

/**
 * Implements ScanInterface so the reader objects in Core.Scanner and Core.RFID can call back into
 * the activity last handed to them in InitScanner. toolbar, frameFragment and fbCamera are public
 * and are never assigned in this class, so the methods using them depend on the subclass setting
 * them first.
 */
public abstract class DMBaseFragmentActivity extends FragmentActivity implements ScanInterface {
    /**
     * When false, StartScan and startRFIDScan return without starting a reader; stopping a scan is
     * not gated by it. It is changed only through SetCanScan.
     */
    boolean canScan = true;
    /**
     * The Bundle passed to onCreate, kept for later reads; it is null on a first launch.
     */
    public Bundle instanceState;
    /**
     * Its id is the target of every replace in setFragment, so it must be non-null before
     * setFragment is called.
     */
    public FrameLayout frameFragment;
    /**
     * Holds the transaction last begun by setFragment; each call begins and commits a new one.
     */
    public FragmentTransaction transaction;

    /**
     * Текущий фрагмент в активити
     */
    public DMBaseFragment currentFragment;

    /**
     * Тэг текущего фрагмента
     */
    public String TAG_FRAGMENT = "DMBaseFragmentActivityFragment";

    /**
     * Outer vertical container built by setContentView. llContent is its first child, and the RFID
     * strip, when added, is appended after it. It is also the view handed to Core.setCurrentView.
     */
    LinearLayout llAllWindow;
    /**
     * Holds the inflated screen layout; its weight of 1 lets it take the height left over after
     * the fixed-height RFID strip.
     */
    LinearLayout llContent;

    /**
     * Текущий LayoutID
     */
    int currentLayout;
    /**
     * Created by GetBottomBar and not cleared when the strip is removed, which is why
     * RFIDBarWasAdded checks the view tree rather than this field.
     */
    RelativeLayout rlRFIDBar;
    /**
     * Status text of the strip; it and the battery text below stay null until GetBottomBar runs,
     * and their setters skip updating while null.
     */
    TextView tvRFIDStatus;
    TextView tvRFIDBatteryPercent;

    //region Статические конструкторы
    static {
        // Lets AppCompat load vector drawables from resources on older platforms. It runs once,
        // when the class loads, and a failure is only logged.
        try {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region Основные элементы

    /**
     * Кнопка камеры (FAB)
     */
    public FloatingActionButton fbCamera;


    /**
     * Используется кастомизированный toolbar
     */
    public DMToolbar toolbar;

    /**
     * Обработчик нажатия на кнопку DrawerLayout для приложения
     */
    View.OnClickListener mToolbarNavigationOnClickListener;

    /**
     * Обработчик нажатия на пункты меню DrawerLayout для приложения
     */
    Toolbar.OnMenuItemClickListener mToolbarOnMenuItemClickListener;

    /**
     * Заданная вьюха поиска на активитиив
     */
    private DMSearchView CurrentSearchView;

    /**
     * Скрывать кнопку меню тулбара на планшете в альбомной ориентации
     */
    private boolean isDisabledMenuToolbarButtonOnTablet = true;
    //endregion

    //region Компоненты для работы принтер сервис
    public SaasCheckerViewModel saasViewModel = null;

    /**
     * Shows the printer service's result broadcast. Success with a message shows a snackbar, and
     * success without a message shows nothing. Any failure, including a missing isOk extra, which
     * defaults to false, goes to Utils.showError with the message, which may be null.
     */
    private final BroadcastReceiver printerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isOk = intent.getBooleanExtra("isOk", false);
            String resultLabel = intent.getStringExtra("message");
            if (isOk) {
                if (resultLabel != null)
                    Utils.showSnackbar(resultLabel);
            } else {
                Utils.showError(resultLabel);
            }
        }
    };

    /**
     * Флаг для определения заглавной буквы при эмуляции клавиатуры для сканера ШК
     */
    boolean prevBig = false;
    /**
     * Characters collected in keyboard-emulation mode. The buffer is cleared on scan key press and
     * release, after a gap longer than SCANNER_CURSOR_SENSITIVITY, and after a barcode is
     * delivered.
     */
    String barcodeNOW = "";
    /**
     * Event time in milliseconds of the last buffered key; 0 means no barcode is in progress, so
     * the next key starts a fresh buffer.
     */
    long lastEventTime = 0L;
    //endregion

    //region Жизненый цикл Activity
    /**
     * Сценарий запуска активити
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instanceState = savedInstanceState;

        // Установка цвета для статуса
        try {
            // Status bar colouring needs API 21. The added flag lets the window draw the bar
            // background, and clearing the translucent flag makes the res_statusbar colour show.
            // Any failure is logged and startup continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.res_statusbar));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initElements may start SplashActivity and call finish(); onCreate still goes on to
        // create the licence view model afterwards.
        initElements();
        initSaasViewModel();
    }

    private void initSaasViewModel() {
        // ViewModelProvider scoped to this activity returns the same SaasCheckerViewModel across
        // configuration changes; each state value it publishes is passed to saasLicenseIsCorrect.
        saasViewModel = new ViewModelProvider(this).get(SaasCheckerViewModel.class);
        saasViewModel.getStateValue().observe(this, this::saasLicenseIsCorrect);
    }

    /**
     * Сценарий при возобновлении Activity
     */
    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and removed in onPause, so printer results are shown only
        // while this activity is in the foreground.
        registerPrinterServiceReceiver();
        if (llAllWindow != null) {
            // Core's current view is only replaced once setContentView has built the wrapper.
            Core.setCurrentView(llAllWindow);
        }
        setContext();
        // SplashActivity connects no readers; every other screen rebinds or creates them here, so
        // reader callbacks reach the resumed activity.
        if (this.getClass() != SplashActivity.class)
            InitScanner();
        // Running initElements on each resume re-initialises DMSettings and re-checks the RFID
        // strip every time the screen returns.
        initElements();
    }

    /**
     * Сценарий при приостановке активити
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterPrinterServiceReceiver();
    }


    /**
     * Регистрация receiver принтер сервиса
     */
    private void registerPrinterServiceReceiver(){
        ContextCompat.registerReceiver(this, printerReceiver, new IntentFilter("com.galnodex.datamobile.inventory.core.printerservice.result"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Снятие регистрации receiver принтер сервиса
     */
    private void unregisterPrinterServiceReceiver(){
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // catching Throwable keeps onPause from failing in that case.
        try {
            unregisterReceiver(printerReceiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //endregion

    //region Методы работы со сканером

    /**
     * Активирует сканер который назначен в настройках
     */
    public void InitScanner() {
        // Core keeps one barcode reader and one RFID reader shared by all screens. An existing
        // reader is only repointed at this activity, while a missing one is created from the
        // vendor setting and connected. This method therefore never replaces a reader that already
        // exists, even if the vendor setting differs.
        if (Core.Scanner != null) {
            Core.Scanner.SetActivityContext(this, this);
        } else {
            Core.Scanner = DMScanners.getScanner(this, this, DMSettings.CurrentVendorScanner);
            Core.Scanner.ConnectToScanner();
        }
        // Same create-or-rebind rule for the RFID reader, using CurrentVendorRFID.
        if (Core.RFID != null) {
            Core.RFID.SetActivityContext(this, this);
        } else {
            Core.RFID = DMScanners.getRfid(this, this, DMSettings.CurrentVendorRFID);
            Core.RFID.ConnectToRFIDScanner();
        }
    }

    public void SetCanScan(boolean canScan) {
        this.canScan = canScan;
    }

    /**
     * Заполнение основных данных Activity
     */
    private void initElements() {
        // The single & evaluates both sides, with the same result as &&. While DeviceID still
        // equals DEFAULT_ID, every screen other than SplashActivity is replaced by SplashActivity
        // and returns before settings are initialised.
        if (DMSettings.DeviceID.equals("DEFAULT_ID") & this.getClass() != SplashActivity.class) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }

        // Runs before the steps below, which read DMSettings fields such as NoSleep and
        // CurrentVendorRFID.
        DMSettings.Initialization(this);

        Utils.setSleepMode(this, DMSettings.NoSleep);
        // AddRFIDBar does nothing while llAllWindow is null; the repeat call from onResume adds
        // the strip once the layout exists.
        CheckRFIDBar();
        setContext();
    }

    /**
     * Оборачиваю layout в контейнер, к которому затем добавляется статус бар RFID
     */
    @Override
    public void setContentView(int layoutResID) {
        // Records the id, then builds a full-window vertical llAllWindow holding llContent with
        // the inflated layout, so the RFID strip can be appended below the content without each
        // layout declaring it.
        currentLayout = layoutResID;

        LinearLayout.LayoutParams params2;
        try {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            llAllWindow = new LinearLayout(this);
            llAllWindow.setOrientation(LinearLayout.VERTICAL);
            llAllWindow.setLayoutParams(params);

            params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            llContent = new LinearLayout(this);
            // Inflating with llContent as root attaches the inflated views to it.
            View.inflate(this, layoutResID, llContent);

            // Weight 1 with MATCH_PARENT height gives llContent the window height minus its
            // siblings, so with the 60 px strip added the content shrinks by 60 px and the strip
            // stays visible at the bottom.
            params2.weight = 1;
            llContent.setLayoutParams(params2);
            llAllWindow.addView(llContent);
            super.setContentView(llAllWindow);
        } catch (Exception e) {
            // On failure the plain layout is set without the wrapper, so a strip later added to
            // llAllWindow is not on screen.
            e.printStackTrace();
            super.setContentView(layoutResID);
        } finally {
            // Runs on both paths with whatever llAllWindow holds at that point.
            Core.setCurrentView(llAllWindow);
        }
    }

    /**
     * Добавляю к layout статус бар RFID, если RFID выбран в настройках и разрешен лицензией, иначе убираю
     */
    public void CheckRFIDBar() {
        // SplashActivity never shows the strip.
        if (this instanceof SplashActivity) return;

        // The strip needs both an RFID vendor other than NONE and the DM_RFID licence flag; if
        // either is missing at the next check, an already added strip is removed.
        if ((DMSettings.CurrentVendorRFID != DMScanners.RFIDDevice.NONE) && DMLicType.INSTANCE.getDM_RFID())
            AddRFIDBar();
        else
            RemoveRFIDBar();
    }

    /**
     * Добавляю к layout статус бар RFID
     */
    public void AddRFIDBar() {
        try {
            // The first guard stops repeated resumes from stacking strips; the other two need a
            // wrapper and an RFID reader. After adding, the reader's current status is applied so
            // the strip starts with the right text and colour.
            if (!RFIDBarWasAdded() && llAllWindow != null && Core.RFID != null) {

                llAllWindow.addView(GetBottomBar());
                // Reads CurrentRFIDStatus through a HardScanner cast; if that throws, the
                // exception is logged and the strip keeps its default look.
                OnScannerStatusChanged(((HardScanner) Core.RFID).CurrentRFIDStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Убираю layout, статус бар RFID
     */
    public void RemoveRFIDBar() {
        try {
            // Removes the strip only when it is actually in the wrapper. rlRFIDBar is kept, and a
            // later AddRFIDBar builds a fresh strip through GetBottomBar.
            if (RFIDBarWasAdded())
                llAllWindow.removeView(rlRFIDBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Были ли добавлены в layout статус бар RFID
     */
    public boolean RFIDBarWasAdded() {
        // Looks the strip up by id inside the wrapper instead of trusting rlRFIDBar. Returns false
        // while either the wrapper or the strip has never been created.
        return llAllWindow != null && rlRFIDBar != null && llAllWindow.findViewById(rlRFIDBar.getId()) != null;
    }

    /**
     * Получаю статус бар RFID View для последующего добавления в layout
     */
    private View GetBottomBar() {
        // Builds a new strip on each call and overwrites all three strip fields, so the state
        // setters always write to the latest strip.
        rlRFIDBar = new RelativeLayout(this);
        rlRFIDBar.setId(R.id.rlRFIDBar);
        // Setting a click listener makes the strip clickable, so taps on it are consumed by the
        // strip.
        rlRFIDBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tvRFIDStatus = new TextView(this);
        tvRFIDBatteryPercent = new TextView(this);
        tvRFIDStatus.setId(R.id.tvRFIDStatus);
        tvRFIDBatteryPercent.setId(R.id.tvRFIDBatteryPercent);

        // Single line with marquee ellipsize, unlimited repeats (-1), focusability and the
        // setSelected call below make long status text scroll instead of being cut.
        tvRFIDStatus.setLines(1);
        tvRFIDStatus.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvRFIDStatus.setSingleLine();
        tvRFIDStatus.setMarqueeRepeatLimit(-1);
        tvRFIDStatus.setFocusable(true);
        tvRFIDStatus.setHorizontallyScrolling(true);
        tvRFIDStatus.setFocusableInTouchMode(true);

        // Параметры для статус бара
        int rfidBarHeight = 60;

        // Sizes are in pixels: the strip and both texts are 60 px tall.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rfidBarHeight);
        RelativeLayout.LayoutParams innerParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, rfidBarHeight);

        // The battery text is pinned to the right (also to the end on API 17+), and the status
        // text fills the space to its left, using the ids set above in the relative rules.
        innerParams1.addRule(RelativeLayout.ALIGN_TOP, tvRFIDStatus.getId());
        innerParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            innerParams1.addRule(RelativeLayout.ALIGN_PARENT_END);

        tvRFIDBatteryPercent.setTextColor(Color.WHITE);
        tvRFIDBatteryPercent.setGravity(Gravity.CENTER);
        tvRFIDBatteryPercent.setPadding(5, 5, 10, 5);

        RelativeLayout.LayoutParams innerParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rfidBarHeight);
        innerParams2.addRule(RelativeLayout.LEFT_OF, tvRFIDBatteryPercent.getId());
        innerParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        innerParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            innerParams2.addRule(RelativeLayout.START_OF, tvRFIDBatteryPercent.getId());
            innerParams2.addRule(RelativeLayout.ALIGN_PARENT_START);
        }

        // The battery view has not been measured yet, so getWidth() is 0 here and the right margin
        // comes to 5 px; the LEFT_OF rule keeps the status text clear of it.
        innerParams2.setMargins(0, 0, tvRFIDBatteryPercent.getWidth() + 5, 0);

        rlRFIDBar.setLayoutParams(params);
        // Minimum height of 40 px, below the 60 px set in the layout params.
        rlRFIDBar.setMinimumHeight(40);

        tvRFIDStatus.setTextColor(Color.WHITE);
        tvRFIDStatus.setGravity(Gravity.CENTER);
        tvRFIDStatus.setPadding(5, 5, 5, 0);

        //region Добавление Views
        rlRFIDBar.addView(tvRFIDStatus, innerParams2);
        // The status text is added first although its params refer to the battery view's id;
        // RelativeLayout resolves rules between children at layout time.
        rlRFIDBar.addView(tvRFIDBatteryPercent, innerParams1);
        //endregion

        tvRFIDStatus.setSelected(true);

        return rlRFIDBar;
    }

    /**
     * Устанавливаю состояние статус бара RFID - подключен
     */
    private void SetRFIDConnected() {
        // Each state setter returns when no strip exists, shows a strip that was GONE, then sets
        // text and background colour; errors are shown as a toast and logged.
        if (rlRFIDBar == null) return;

        if (rlRFIDBar.getVisibility() == View.GONE)
            rlRFIDBar.setVisibility(View.VISIBLE);

        try {
            // A SenterD2 reader is named with the plain word RFID; other readers use
            // DMSettings.DEVICE_RFID in the res_rfid_connected format.
            if (Core.RFID instanceof SenterD2)
                SetRFIDStateText(String.format(Utils.getResourceString(R.string.res_rfid_connected), "RFID"));
            else
                SetRFIDStateText(String.format(Utils.getResourceString(R.string.res_rfid_connected), DMSettings.DEVICE_RFID));
            rlRFIDBar.setBackgroundColor(getResources().getColor(R.color.res_button_green_light));
        } catch (Exception ex) {
            Utils.showToast(ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Устанавливаю состояние статус бара RFID - еще не подключен, в процессе подключения
     */
    private void SetRFIDConnecting() {
        if (rlRFIDBar == null) return;

        if (rlRFIDBar.getVisibility() == View.GONE)
            rlRFIDBar.setVisibility(View.VISIBLE);

        try {
            SetRFIDStateText(String.format(Utils.getResourceString(R.string.res_rfid_connecting), DMSettings.DEVICE_RFID));
            // Connecting is shown on an orange background.
            rlRFIDBar.setBackgroundColor(getResources().getColor(R.color.res_dm_orange_ligth));
        } catch (Exception ex) {
            Utils.showToast(ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Устанавливаю состояние статус бара RFID - ошибка при подключении
     */
    private void SetRFIDConnectError() {
        if (rlRFIDBar == null) return;

        if (rlRFIDBar.getVisibility() == View.GONE)
            rlRFIDBar.setVisibility(View.VISIBLE);

        try {
            // Connect error and not-connected share the red background and differ only in their
            // text.
            SetRFIDStateText(String.format(Utils.getResourceString(R.string.res_rfid_connect_error_device), DMSettings.DEVICE_RFID));
            rlRFIDBar.setBackgroundColor(getResources().getColor(R.color.res_red_light));
        } catch (Exception ex) {
            Utils.showToast(ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Устанавливаю состояние статус бара RFID - не подключен
     */
    private void SetRFIDNotConnected() {
        if (rlRFIDBar == null) return;

        if (rlRFIDBar.getVisibility() == View.GONE)
            rlRFIDBar.setVisibility(View.VISIBLE);

        try {
            SetRFIDStateText(String.format(Utils.getResourceString(R.string.res_rfid_not_connected), DMSettings.DEVICE_RFID));
            rlRFIDBar.setBackgroundColor(getResources().getColor(R.color.res_red_light));
        } catch (Exception ex) {
            Utils.showToast(ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Устанавливаю состояние статус бара RFID - идет сканирование
     */
    private void SetRFIDScanning() {
        if (rlRFIDBar == null) return;

        if (rlRFIDBar.getVisibility() == View.GONE)
            rlRFIDBar.setVisibility(View.VISIBLE);

        try {
            // The tag count is read once, when this status is applied.
            SetRFIDStateText(String.format(Utils.getResourceString(R.string.res_rfid_scanning), "" + Core.RFID.GetCountRFIDTickets()));
            rlRFIDBar.setBackgroundColor(getResources().getColor(R.color.res_button_blue_light));
        } catch (Exception ex) {
            Utils.showToast(ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Установить текст состояния RFID
     */
    private void SetRFIDStateText(String text) {
        if (tvRFIDStatus != null)
            tvRFIDStatus.setText(text);
    }

    /**
     * Установить текст заряда батареи RFID
     */
    private void SetRFIDBatteryText(String text) {
        // Wraps the value in bars, so 85 shows as "| 85% |".
        if (tvRFIDBatteryPercent != null)
            tvRFIDBatteryPercent.setText("| " + text + "% |");
    }

    /**
     * Включение сканирования
     */
    public void StartScan() {
        // Returns silently when SetCanScan(false) blocked scanning or no barcode reader exists
        // yet.
        if (!canScan) return;
        if (Core.Scanner == null) return;
        Core.Scanner.onScan();
    }

    /**
     * Включение сканирования RFID
     */
    public void startRFIDScan() {
        if (!canScan) return;
        if (Core.RFID == null) return;
        Core.RFID.onStartRFIDScan();
    }

    /**
     * Остановка сканирования
     */
    public void StopScan() {
        // Not gated by canScan, so a scan started before SetCanScan(false) can still be stopped.
        if (Core.Scanner == null) return;
        Core.Scanner.onStopScan();
    }

    /**
     * Остановка сканирования RFID
     */
    public void stopRfidScan() {
        if (Core.RFID == null) return;
        Core.RFID.onStopRFIDScan();
    }

    /**
     * Обновляем данные внутри фрагмента
     */
    public void UpdateData() {
        // UpdateData(String) is empty in this class, so this call does nothing unless a subclass
        // overrides it.
        UpdateData(null);
    }

    /**
     * Обновляем данные с учетом фильтра
     */
    public void UpdateData(String filter) {

    }

    /**
     * Отпустили клавишу
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The single | evaluates both comparisons, with the same result as ||. Releasing the scan
        // key stops the barcode reader and clears the keyboard buffer, and releasing the RFID key
        // stops RFID; both releases are consumed. If both settings hold the same code, both stops
        // run.
        if (keyCode == DMSettings.SCANKEY | keyCode == DMSettings.RFIDKEY) {
            if (keyCode == DMSettings.SCANKEY) {
                StopScan();
                barcodeNOW = "";
            }
            if (keyCode == DMSettings.RFIDKEY)
                stopRfidScan();

            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Нажали клавишу
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Auto-repeat events from a held key are dropped as unhandled, so holding a trigger starts
        // a scan only once.
        if (event.getRepeatCount() > 0)
            return false;

        // Back is routed to onBackPressed directly instead of the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        // For a Universal RFID reader the RFID key is not handled here and falls through to the
        // later branches. Otherwise the fragment is told first, the RFID scan starts, and the
        // event still goes to the default handler.
        if (keyCode == DMSettings.RFIDKEY && !(Core.RFID instanceof Universal)) {
            if(currentFragment != null) {
                currentFragment.onRFIDKeyPressed();
            }
            startRFIDScan();
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == DMSettings.SCANKEY && !(Core.Scanner instanceof MotorolaET1)) {
            // This branch is skipped when the barcode reader is a MotorolaET1. Otherwise the
            // fragment hears of the press, the reader starts, the keyboard buffer is cleared, and
            // returning false reports the key as not handled.
            if(currentFragment != null) {
                currentFragment.onScanKeyPressed();
            }
            StartScan();
            barcodeNOW = "";
            return false;
        } else if (DMSettings.SCANNER_CURSOR) {

            // Keyboard emulation works on event times in milliseconds. A key that comes more than
            // SCANNER_CURSOR_SENSITIVITY after the previous one clears the buffer and starts a new
            // one. With a sensitivity of 50 and keys at 1000, 1020 and 1200, the first two are
            // dropped and the buffer restarts at the third. A fourth key at 1220 would be kept.
            long curTime = event.getEventTime();

            if (lastEventTime == 0 || (curTime - lastEventTime) > DMSettings.SCANNER_CURSOR_SENSITIVITY) {
                lastEventTime = curTime;
                barcodeNOW = "";
            }

            // Enter with collected text ends the barcode. The fragment is notified, the text goes
            // to ResultFromScanner, and the buffer and timer are reset so the next key starts a
            // new barcode.
            if (keyCode == KeyEvent.KEYCODE_ENTER & !barcodeNOW.equals("")) {
                if(currentFragment != null) {
                    currentFragment.onScanKeyPressed();
                }
                ResultFromScanner(new BarcodeArgs(barcodeNOW));
                barcodeNOW = "";
                lastEventTime = 0;
                return true;
            } else if ((curTime - lastEventTime) <= DMSettings.SCANNER_CURSOR_SENSITIVITY) {
                // Keys inside the window are appended. Left Shift only marks the next character as
                // upper case, and any other key adds its display label, upper-cased once after
                // Shift and lower-cased otherwise. Keys a, Shift, b, 1 give "aB1".
                if (event.getKeyCode() == KeyEvent.KEYCODE_SHIFT_LEFT) {
                    prevBig = true;
                } else {
                    String next = Character.toString(event.getDisplayLabel());

                    if (prevBig) {
                        barcodeNOW += next.toUpperCase();
                        prevBig = false;
                    } else
                        barcodeNOW += (next.toLowerCase());
                }
            }
            // Each key moves the window forward, so the sensitivity is measured between
            // consecutive keys, not from the first key.
            lastEventTime = curTime;

            return false;
        } else if (keyCode == DMSettings.CHANGE_MODE) {
            // Only ZebraRFIDApi3 and ChainWayR6 readers switch trigger mode on this key; for any
            // other reader, or none, the key just goes to the default handler.
            if (Core.RFID != null) {
                // чейнвей и цебра
                if (Core.RFID instanceof ZebraRFIDApi3) {
                    ((ZebraRFIDApi3) Core.RFID).changeTriggerMode();
                }
                if (Core.RFID instanceof ChainWayR6) {
                    ((ChainWayR6) Core.RFID).changeTriggerMode();
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Enter with a non-empty buffer, within SCANNER_CURSOR_SENSITIVITY of the last key, is
        // taken here, before views or onKeyDown see it. The
        // barcode is delivered on key down, without calling onScanKeyPressed, and key up is
        // swallowed too. The & binds tighter than &&, so the result matches an all-&& check.
        if (DMSettings.SCANNER_CURSOR && !barcodeNOW.equals("") & event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && (event.getEventTime() - lastEventTime) <= DMSettings.SCANNER_CURSOR_SENSITIVITY) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                ResultFromScanner(new BarcodeArgs(barcodeNOW));
                barcodeNOW = "";
                lastEventTime = 0;
                return true;
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Все объекты с интерфейсом сканирования вызывают событие, что клавиша сканирования нажата
     */
    @Override
    public void OnScanKeyPressed() {
        // ScanInterface entry for reader objects. It only notifies the fragment and starts no
        // scan, unlike the scan-key branch of onKeyDown, which notifies the fragment itself.
        if (currentFragment != null) {
            currentFragment.onScanKeyPressed();
        }
    }

    /**
     * Все объекты с интерфейсом сканирования вызывают событие, что клавиша RFID нажата
     */
    @Override
    public void OnRFIDKeyPressed() {
        if (currentFragment != null) {
            currentFragment.onRFIDKeyPressed();
        }
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        // Forwards to the default implementation unchanged.
        return super.dispatchKeyShortcutEvent(event);
    }
    //endregion

    //region Методы работы с UI

    /**
     * Стандартное добавление меню в toobar
     *
     * @param menuResID Android resource ID (тип ресурс) idMenu тулбара (например R.menu.task_context_menu)
     * @param subtitle  Альтернативное описание активити
     * @param title     Заголовок тулбара
     */
    public void initToolbar(int menuResID, String title, String subtitle, int navigationIcon) {
        // Returns when no toolbar was set. The menu is cleared first, so inflating does not add
        // items on top of an earlier menu.
        if (getToolbar() == null) return;

        getToolbar().getMenu().clear();

        setToolbarText(title, subtitle);
        // Colour and title colour are reset to colorPrimary and white on every call, overriding
        // earlier setToolbarColor calls.
        setToolbarColor(getResources().getColor(R.color.colorPrimary));

        getToolbar().setTitleTextColor(Color.WHITE);
        getToolbar().inflateMenu(menuResID);

        // The sidebar icon is hidden only on a tablet in landscape while the hide flag is on,
        // which is the default; a 50 px start inset then keeps the title off the edge. Every other
        // case shows the icon with no inset. The & operators evaluate all three terms, with the
        // same result as &&.
        if ((navigationIcon == R.mipmap.ic_sidebar) & (Utils.isTabletLandscape() & isDisabledMenuToolbarButtonOnTablet())) {
            getToolbar().setNavigationIcon(null);
            getToolbar().setContentInsetsRelative(50, 0);
        } else {
            getToolbar().setNavigationIcon(navigationIcon);
            getToolbar().setContentInsetsRelative(0, 0);
        }

        // Делаем переадресацию нажатий на toolbar на обработчики внутри фрагментов
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Listeners are looked up on each click, so a fragment set after initToolbar is
                // still used. The fragment's listener wins and its result is returned; otherwise
                // the activity listener runs, but false is returned whatever it gives.
                if (getCurrentFragment() != null && getCurrentFragment().getToolbarOnMenuItemClickListener() != null)
                    return getCurrentFragment().getToolbarOnMenuItemClickListener().onMenuItemClick(item);
                else if (mToolbarOnMenuItemClickListener != null)
                    mToolbarOnMenuItemClickListener.onMenuItemClick(item);

                return false;
            }
        });

        // Делаем переадресацию нажатий на NavigationIcon на обработчики внутри фрагментов
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order for the navigation icon: fragment listener first, then the activity
                // listener, otherwise nothing.
                if (getCurrentFragment() != null && getCurrentFragment().getToolbarNavigationOnClickListener() != null)
                    getCurrentFragment().getToolbarNavigationOnClickListener().onClick(v);
                else if (mToolbarNavigationOnClickListener != null)
                    mToolbarNavigationOnClickListener.onClick(v);
            }
        });
    }

    /**
     * Быстрое изменение текста toolbar
     *
     * @param title    Заголовок тулбара (если null, не меняется)
     * @param subtitle Альтернативное описание активити (если null, не меняется)
     */
    public void setToolbarText(String title, String subtitle) {
        if (getToolbar() == null) return;

        if (title != null)
            getToolbar().setTitle(title);

        if (subtitle != null)
            getToolbar().setSubtitle(subtitle);
    }

    /**
     * Быстрое изменение цвета тулбара
     *
     * @param color Цвет тулбара
     */
    public void setToolbarColor(int color) {
        if (getToolbar() == null) return;

        getToolbar().setBackgroundColor(color);
    }

    /**
     * Быстрое изменение иконки NavigationIcon
     *
     * @param navigationIcon Иконка (R.mipmap.orange)
     */
    public void setToolbarNavigationIcon(int navigationIcon) {
        if (getToolbar() == null) return;

        getToolbar().setNavigationIcon(navigationIcon);
    }

    /**
     * Used by initToolbar's menu handler only when the current fragment has no menu listener of
     * its own.
     */
    public void setToolbarOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        mToolbarOnMenuItemClickListener = listener;
    }

    /**
     * Быстрое изменение видимости кнопок тулбара
     *
     * @param buttonID   R.id.action_upload
     * @param visibility View.GONE
     */
    public void setToolbarButtonVisibility(int buttonID, int visibility) {
        try {
            // Covers both forms a toolbar button can take. An action view gets the visibility
            // directly, while the menu item is shown only for VISIBLE, so INVISIBLE and GONE both
            // hide it. A null toolbar throws here and is only logged.
            View actionView = getToolbar().findViewById(buttonID);

            MenuItem button = null;

            if (getToolbar().getMenu() != null)
                button = getToolbar().getMenu().findItem(buttonID);

            if (actionView != null)
                actionView.setVisibility(visibility);

            if (button != null)
                button.setVisible(visibility == View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Отображаю/скрываю нужную FAB кнопку, сообщаю состояние видимости
     */
    public void setCameraButtonVisibility(boolean visibility) {
        // Without a FAB nothing changes, not even fbCameraVisibility.
        if (fbCamera == null) return;


        // When the camera is not used as a scanner, the button is hidden whatever the caller asks,
        // and fbCameraVisibility records the state actually applied.
        if (!DMSettings.UseCameraAsScanner) {
            fbCameraVisibility = false;
            fbCamera.setVisibility(View.GONE);
        } else {
            fbCameraVisibility = visibility;
            fbCamera.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        // The word above the button shows and hides with it.
        View tvCamera = findViewById(R.id.tvCamera);
        if (tvCamera != null) tvCamera.setVisibility(fbCamera.getVisibility());
    }

    /**
     * Last visibility applied to fbCamera by setCameraButtonVisibility; false until that runs.
     */
    boolean fbCameraVisibility;

    /**
     * Заполняю FAB кнопку
     */
    public void setCameraButtonClickListener(View.OnClickListener listener) {
        if (fbCamera == null) return;
        fbCamera.setOnClickListener(listener);
    }
    //endregion

    //region Методы работы с вводными/выводными

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Core's view and activity context are pointed back at this activity before the result is
        // handled.
        if (llAllWindow != null) {
            Core.setCurrentView(llAllWindow);
        }

        setContext();

        // Only a successful camera-barcode request is handled, and a cancelled capture is ignored.
        // The barcode extra takes the same ResultFromScanner path as a hardware scan, so fragments
        // receive both kinds alike.
        if (requestCode == Constants.REQUEST_CAMERA_FOR_BC && resultCode == RESULT_OK) {
            // Получаем обьект
            String barcode = intent.getStringExtra("barcode");
            ResultFromScanner(new BarcodeArgs(barcode));
        }
    }

    /**
     * Все объекты с интерфейсом сканирования говорят уведомляют о результате от сканера ШК
     *
     * @param barcodeArgs аргументы события
     */
    @Override
    public void ResultFromScanner(BarcodeArgs barcodeArgs) {
        // Results are dropped while no fragment is set.
        if (currentFragment != null)
            currentFragment.resultFromScanner(barcodeArgs);
    }

    /**
     * Все объекты с интерфейсом сканирования говорят уведомляют о результате от сканера RFID
     *
     * @param args аргументы события
     */
    @Override
    public void ResultFromRFIDScanner(RFIDArgs args) {
        if (currentFragment != null)
            currentFragment.resultFromRFIDScanner(args);
    }

    /**
     * Все объекты с интерфейсом сканирования уведомляют о состоянии сканера
     *
     * @param status Состояние сканера
     */
    @Override
    public void OnScannerStatusChanged(Enums.ScannerStatus status) {
        // NotConnected and WasDisconneted show the same not-connected state; any status not listed
        // leaves the strip unchanged.
        switch (status) {
            case NotConnected:
                SetRFIDNotConnected();
                break;
            case WasDisconneted:
                SetRFIDNotConnected();
                break;
            case Connecting:
                SetRFIDConnecting();
                break;
            case ConnectError:
                SetRFIDConnectError();
                break;
            case Connected:
                SetRFIDConnected();
                break;
            case Scanning:
                SetRFIDScanning();
                break;
        }
    }

    /**
     * Все объекты с интерфейсом сканирования уведомляют о состоянии заряда сканера
     *
     * @param percent Процент заряда сканера
     */
    @Override
    public void OnScannerBatteryStatusChanged(int percent) {
        SetRFIDBatteryText("" + percent);
    }
    //endregion

    //region Методы работы с Dialog

    /**
     * Пользователь выбрал позитивную кнопку диалогового окна
     */
    public void GetDialogPositiveClick(Enums.DialogTypes type, DialogParams params) {
        // Dialog buttons are forwarded to the current fragment with their type and params; with no
        // fragment they are dropped, as in the two methods below.
        if (currentFragment != null) {
            currentFragment.onGetDialogPositiveClick(type, params);
        }
    }

    /**
     * Пользователь выбрал негативную кнопку диалогового окна
     */
    public void GetDialogNegativeClick(Enums.DialogTypes type, DialogParams params) {
        if (currentFragment != null)
            currentFragment.onGetDialogNegativeClick(type, params);
    }

    /**
     * Пользователь выбрал нейтральную кнопку диалогового окна
     */
    public void GetDialogNeutralClick(Enums.DialogTypes type, DialogParams params) {
        if (currentFragment != null)
            currentFragment.onGetDialogNeutralClick(type, params);
    }

    /**
     * Отмена выполнения предыдущей асинхронной задачи
     */
    public void CancelTaskListener(Enums.AsyncResult result, Enums.DialogTypes type, Object requestObject, Object... values) {
        // Forwards the cancelled task's result, dialog type, request object and values to the
        // current fragment; dropped when none is set.
        if (currentFragment != null)
            currentFragment.cancelTaskListener(result, type, requestObject, values);
    }
    //endregion

    //region Методы работы с фрагментами

    /**
     * Заполняю FrameLayout активити текущим фрагментом
     *
     * @param newFragment         Класс фрагмента
     * @param args                Аргументы переданные в фрагмент
     * @param tag                 Тэг фрагмента
     * @param addFragmentToBStack Добавлять ли намерение в backStack
     */
    public void setFragment(DMBaseFragment newFragment, Bundle args, String tag, boolean addFragmentToBStack) {

        // The fragment becomes current before the transaction, so scanner results and dialog
        // clicks reach it at once, even before the commit takes effect.
        setCurrentFragment(newFragment);

        if (getCurrentFragment() != null)
            getCurrentFragment().setParentActivity(this);

        // Arguments are set only when non-null, so a fragment keeps any arguments it already has.
        if (args != null)
            getCurrentFragment().setArguments(args);

        transaction = getSupportFragmentManager().beginTransaction();

        // A null tag falls back to TAG_FRAGMENT.
        if (tag == null)
            transaction.replace(frameFragment.getId(), getCurrentFragment(), TAG_FRAGMENT);
        else
            transaction.replace(frameFragment.getId(), getCurrentFragment(), tag);

        // The back-stack entry is always named TAG_FRAGMENT, whatever tag was passed.
        if (addFragmentToBStack)
            transaction.addToBackStack(TAG_FRAGMENT);

        // commit() schedules the change; it is not executed before this method returns.
        transaction.commit();
    }

    /**
     * Инициализация фильтров поиска
     */
    public void InitFilterFields() {

    }

    /**
     * Возвращает строку фильтрации запроса
     */
    public String GetFilterBlock(String baseFilter) {
        // Returns an empty string whatever baseFilter holds; the sorting method below does the
        // same.
        return "";
    }

    /**
     * Возвращает строку сортировки запроса по нужным полям
     */
    public String GetSortingBlock(String baseSorting) {
        return "";
    }

    public void ShowFilterDialog() {

    }

    /**
     * Устанавливаем строку поиска в тулбаре
     */
    public void setSearchView(int searchViewID, String queryHint, SearchView.OnQueryTextListener queryTextListener) {
        try {
            if (getToolbar() == null) return;

            // The menu item must carry a DMSearchView as its action view. A missing item or
            // another view type throws and is only logged, and CurrentSearchView then keeps its
            // earlier value.
            CurrentSearchView = (DMSearchView) getToolbar().getMenu().findItem(searchViewID).getActionView();
            if (CurrentSearchView == null) return;

            CurrentSearchView.SetToolbar(getToolbar());

            if (queryHint != null)
                CurrentSearchView.setQueryHint(queryHint);

            CurrentSearchView.setOnQueryTextListener(queryTextListener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Возвращает текущую строку поиска
     */
    public DMSearchView getSearchView() {
        return CurrentSearchView;
    }

    public void clearData() {
        if (currentFragment != null)
            currentFragment.clearData();
    }
    //endregion

    //region Методы установки контекста
    public void setContext() {
        // Makes this activity Core's current activity and re-links the current fragment to it. It
        // is called from onResume, initElements and onActivityResult, so both are current again
        // whenever this screen returns.
        setActivity(this);

        if (getCurrentFragment() != null)
            getCurrentFragment().setParentActivity(this);
    }

    public void setActivity(DMBaseFragmentActivity act) {
        Core.setCurrentActivity(act);
    }
    //endregion

    public boolean isDisabledMenuToolbarButtonOnTablet() {
        return isDisabledMenuToolbarButtonOnTablet;
    }

    /**
     * Set to false to keep the sidebar icon on tablets in landscape. initToolbar reads it, so it
     * must be set before that call.
     */
    public void setDisabledMenuToolbarButtonOnTablet(boolean disabledMenuToolbarButtonOnTablet) {
        isDisabledMenuToolbarButtonOnTablet = disabledMenuToolbarButtonOnTablet;
    }


    //region Setters & Getters
    public DMBaseFragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(DMBaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    public DMToolbar getToolbar() {
        return toolbar;
    }

    /**
     * Most toolbar helpers return early until this is set.
     */
    public void setToolbar(DMToolbar toolbar) {
        this.toolbar = toolbar;
    }

    public View.OnClickListener getToolbarNavigationOnClickListener() {
        return mToolbarNavigationOnClickListener;
    }

    /**
     * Used on navigation-icon clicks only when the current fragment has no listener of its own.
     */
    public void setToolbarNavigationOnClickListener(View.OnClickListener navigationOnClickListener) {
        mToolbarNavigationOnClickListener = navigationOnClickListener;
    }

    public Toolbar.OnMenuItemClickListener getToolbarOnMenuItemClickListener() {
        return mToolbarOnMenuItemClickListener;
    }

    /**
     * Any state other than SUCCESS resets licence values through DMLicType.setDefaults and opens
     * the warning screen. The method returns true only for SUCCESS.
     */
    public Boolean saasLicenseIsCorrect(SaasState value) {
        // Built for every value, even SUCCESS; it flags whether the state was ERROR_RESPONSE and
        // carries the message.
        SaasErrorState saasErrorState = new SaasErrorState(value.getSaasState() == SaasStates.ERROR_RESPONSE, value.getMessage());
        if (value.getSaasState() != SaasStates.SUCCESS) {
            DMLicType.INSTANCE.setDefaults();
            showSaasAlert(saasErrorState);
        }
        return value.getSaasState() == SaasStates.SUCCESS;
    }

    private void showSaasAlert(SaasErrorState saasErrorState) {
        Intent intent = new Intent(this, WarningSaasActivity.class);
        // Passed under the key SAAS_ERROR_STATE; putExtra accepts it only as a Serializable or
        // Parcelable object.
        intent.putExtra("SAAS_ERROR_STATE", saasErrorState);
        startActivity(intent);
    }
    //endregion
}

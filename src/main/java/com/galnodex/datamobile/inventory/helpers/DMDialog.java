/*
 * Builds a deprecated DialogFragment whose look and buttons depend on an Enums.DialogTypes value
 * passed through the arguments Bundle by newInstance or newInstanceYesNo. onCreateDialog reads
 * those arguments back and hands off to one builder method per type. Listeners registered through
 * the Set...Click methods can then replace the built-in button and list handlers. The built-in
 * handlers report each press to the hosting DMBaseFragmentActivity, passing the dialog type and
 * the shared Params object, which callers fill before showing and which the list and license
 * dialogs write into. The fragment is retained across configuration changes, so registered
 * listeners and Params outlive activity recreation.
 */
package com.galnodex.datamobile.inventory.helpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.adapters.OneLineTextAdapter;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.objects.Enums;

/**
 * Окно диалога
 */
@Deprecated
public class DMDialog extends DMBaseDialog {

    /**
     * Параметры диалога
     */
    public DialogParams Params = new DialogParams();
    /**
     * Builder for the current dialog; each builder method replaces it. UpdateDialogTitle and
     * UpdateDialogMessage treat a non-null value as a sign that onCreateDialog has already run.
     */
    AlertDialog.Builder dialog;
    /**
     * Read from the arguments, it selects the builder method and is passed back with every
     * activity callback, so one activity can tell its dialogs apart.
     */
    Enums.DialogTypes mDialogType;
    /**
     * Set only by the two list builders; it stays null for other types, which keeps the
     * item-listener override in onCreateDialog from running.
     */
    ListView CurrentListView;
    /**
     * The text and label fields are filled from the arguments in onCreateDialog; a null label
     * means the builders that check for null add no such button.
     */
    private String Title = null;
    private String Message = null;
    private String PositiveButton = null;
    private String NegativeButton = null;
    private String NeutralButton = null;
    private boolean isCancelable = false;
    /**
     * Optional button listeners; they take effect only if registered before onCreateDialog runs,
     * and then they replace the activity callback for that button.
     */
    DialogInterface.OnClickListener clickPositiveButton;
    DialogInterface.OnClickListener clickNegativeButton;
    DialogInterface.OnClickListener clickNeutralButton;
    /**
     * Optional list-item listener; when set, it replaces the built-in one that stores the position
     * and fires the positive callback.
     */
    AdapterView.OnItemClickListener itemListClick;


    /**
     * Packs every setting into the arguments Bundle rather than into fields, so the framework can
     * restore them when it recreates the fragment; for the generic dialog, a null label means no
     * button.
     */
    public static DMDialog newInstance(Enums.DialogTypes DialogType,
                                       String Title,
                                       String Message,
                                       String Positive,
                                       String Negative,
                                       String Neutral,
                                       boolean isCancelable) {
        DMDialog dmDialog = new DMDialog();
        Bundle args = new Bundle();
        args.putSerializable("DialogType", DialogType);
        args.putString("Title", Title);
        args.putString("Message", Message);
        args.putString("PositiveButton", Positive);
        args.putString("NegativeButton", Negative);
        args.putString("NeutralButton", Neutral);
        args.putBoolean("isCancelable", isCancelable);
        dmDialog.setArguments(args);
        return dmDialog;
    }

    /**
     * Shortcut for a YesNo dialog whose buttons use the yes and no resource strings, with no
     * neutral button and no closing by back press or outside touch.
     */
    public static DMDialog newInstanceYesNo(String Title,
                                            String Message) {
        DMDialog dmDialog = new DMDialog();
        Bundle args = new Bundle();
        args.putSerializable("DialogType", Enums.DialogTypes.YesNo);
        args.putString("Title", Title);
        args.putString("Message", Message);
        args.putString("PositiveButton", Utils.getResourceString(R.string.res_yes));
        args.putString("NegativeButton", Utils.getResourceString(R.string.res_no));
        args.putString("NeutralButton", null);
        args.putBoolean("isCancelable", false);
        dmDialog.setArguments(args);
        return dmDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the listener fields and Params, which are not in the
        // Bundle, alive when the activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public void dismiss() {
        // Any exception from dismissing is printed and swallowed, so a dismissal at an unsuitable
        // lifecycle moment does not propagate to the caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Exceptions from the parent's dismiss handling are printed and swallowed in the same way
        // as in dismiss.
        try {
            super.onDismiss(dialogInterface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are read without a null check, so the fragment must have been created through
        // newInstance or newInstanceYesNo.
        mDialogType = (Enums.DialogTypes) getArguments().getSerializable("DialogType");
        Title = getArguments().getString("Title");
        Message = getArguments().getString("Message");
        PositiveButton = getArguments().getString("PositiveButton");
        NegativeButton = getArguments().getString("NegativeButton");
        NeutralButton = getArguments().getString("NeutralButton");
        isCancelable = getArguments().getBoolean("isCancelable");

        // Any type without its own case gets the generic getDMDialog layout, with buttons only for
        // the labels that were given.
        switch (mDialogType) {
            case YesNo:
                dialog = getYesNoDialog();
                break;
            case ShowAllArtsOnRFIDTicket:
                dialog = getListArtOnRFIDTicketDialog();
                break;
            case AboutDataMobileInventory:
                dialog = getAboutDataMobileDialog();
                break;
            case FillRequestLic:
                dialog = getSendLicDialog();
                break;
            case ShowAllBarcodesFromManualSearch:
                dialog = getListArtOnBarcodeDialog();
                break;
            default:
                dialog = getDMDialog();
                break;
        }

        // Кнопки
        if (clickPositiveButton != null & PositiveButton != null) {
            dialog.setPositiveButton(PositiveButton, clickPositiveButton);
        }
        if (clickNegativeButton != null & NegativeButton != null) {
            dialog.setNegativeButton(NegativeButton, clickNegativeButton);
        }
        if (clickNeutralButton != null & NeutralButton != null) {
            dialog.setNeutralButton(NeutralButton, clickNeutralButton);
        }

        // Список
        if (itemListClick != null & CurrentListView != null) {
            CurrentListView.setOnItemClickListener(itemListClick);
        }

        Dialog d = dialog.create();
        try {
            // Resize mode shrinks the window when the soft keyboard opens, so the license form's
            // fields stay reachable; any failure here is ignored and the dialog is still returned.
            d.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception ignored) {
        }
        return d;
    }

    @Override
    public void onDestroyView() {
        // For a retained instance, the dismiss listener is cleared before the view is torn down,
        // so destroying the view on a configuration change does not go through onDismiss and
        // remove the fragment.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setOnDismissListener(null);
        }
        super.onDestroyView();
    }

    /**
     * Posts the change to the UI thread, so callers on background threads can use it. It updates
     * both the stored builder and the dialog already showing. Before onCreateDialog it does
     * nothing, and a missing activity ends in the caught exception.
     */
    public void UpdateDialogTitle(String Title) {
        try {
            if (dialog != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setTitle(Title);
                        if (getDialog() != null) {
                            getDialog().setTitle(Title);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like UpdateDialogTitle for the message; the live dialog is changed only when it is an
     * AlertDialog, which every builder here produces through create().
     */
    public void UpdateDialogMessage(String Message) {
        try {
            if (dialog != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setMessage(Message);
                        if (getDialog() instanceof AlertDialog) {
                            ((AlertDialog) getDialog()).setMessage(Message);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The button and list setters only store listeners; call them before the dialog is shown,
     * because onCreateDialog reads them once.
     */
    public void SetPositiveButtonClick(DialogInterface.OnClickListener ButtonClick) {
        clickPositiveButton = ButtonClick;
    }

    public void SetNegativeButtonClick(DialogInterface.OnClickListener ButtonClick) {
        clickNegativeButton = ButtonClick;
    }

    public void SetNeutralButtonClick(DialogInterface.OnClickListener ButtonClick) {
        clickNeutralButton = ButtonClick;
    }

    public void SetOnItemClick(AdapterView.OnItemClickListener listClick) {
        itemListClick = listClick;
    }

    private AlertDialog getCustomDialog() {
        // Диалог с настройками по-умолчанию

        dialog = new AlertDialog.Builder(getActivity());
        if (Title != null) {
            dialog.setTitle(Title);
        }
        if (Message != null) {
            dialog.setMessage(Message);
        }
        // Кнопки
        if (PositiveButton != null) {
            dialog.setPositiveButton(PositiveButton, clickPositiveButton);
        }
        if (NegativeButton != null) {
            dialog.setNegativeButton(NegativeButton, clickNegativeButton);
        }
        if (NeutralButton != null) {
            dialog.setNeutralButton(NeutralButton, clickNeutralButton);
        }

        dialog.setCancelable(isCancelable);

        return dialog.create();
    }

    /**
     * Each non-null label gets a button that forwards the press to the activity's matching
     * GetDialog...Click method. For example, newInstance with Positive "OK" and the other labels
     * null shows a single OK button that calls GetDialogPositiveClick.
     */
    private AlertDialog.Builder getDMDialog() {
        // Диалог с настройками по-умолчанию

        dialog = new AlertDialog.Builder(getActivity());
        if (Title != null) {
            dialog.setTitle(Title);
        }
        if (Message != null) {
            dialog.setMessage(Message);
        }
        // Кнопки
        if (PositiveButton != null) {
            dialog.setPositiveButton(PositiveButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ((DMBaseFragmentActivity) getActivity()).GetDialogPositiveClick(mDialogType, Params);
                }
            });
        }
        if (NegativeButton != null) {
            dialog.setNegativeButton(NegativeButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ((DMBaseFragmentActivity) getActivity()).GetDialogNegativeClick(mDialogType, Params);
                }
            });
        }
        if (NeutralButton != null) {
            dialog.setNeutralButton(NeutralButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ((DMBaseFragmentActivity) getActivity()).GetDialogNeutralClick(mDialogType, Params);
                }
            });
        }

        // When false, back press and outside touch do not close the dialog, so only a button can
        // end it.
        dialog.setCancelable(isCancelable);

        return dialog;
    }

    /**
     * Unlike getDMDialog, this adds the positive and negative buttons without a null check and
     * ignores the neutral label; with newInstanceYesNo they read yes and no.
     */
    private AlertDialog.Builder getYesNoDialog() {
        // Диалог в стиле - Да нет ...

        dialog = new AlertDialog.Builder(getActivity());
        if (Title != null) {
            dialog.setTitle(Title);
        }
        if (Message != null) {
            dialog.setMessage(Message);
        }

        dialog.setPositiveButton(PositiveButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ((DMBaseFragmentActivity) getActivity()).GetDialogPositiveClick(mDialogType, Params);
            }
        });

        dialog.setNegativeButton(NegativeButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ((DMBaseFragmentActivity) getActivity()).GetDialogNegativeClick(mDialogType, Params);
            }
        });

        dialog.setCancelable(isCancelable);

        return dialog;
    }

    private AlertDialog.Builder getAboutDataMobileDialog() {

        dialog = new AlertDialog.Builder(getActivity());
        if (Title != null) {
            dialog.setTitle(Title);
        }
        if (Message != null) {
            dialog.setMessage(Message);
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_about, null);

        TextView about_version = (TextView) view.findViewById(R.id.tvAboutVersion);
        TextView about_copyright = (TextView) view.findViewById(R.id.tvAboutCopyright);

        // Stays empty if the package lookup fails, so the version line still formats.
        String version = "";
        try {
            version = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        about_version.setText(String.format(Utils.getResourceString(R.string.dialog_about_version), version));

        String formatted_text = String.format(Utils.getResourceString(R.string.dialog_about_copyright), Integer.valueOf(2022));

        formatted_text = formatted_text + "\n" + Utils.getResourceString(R.string.dialog_about_website);
        SpannableString s = new SpannableString(formatted_text);
        // Linkify turns web addresses in the text into URL spans, and the LinkMovementMethod set
        // below makes those spans respond to taps.
        Linkify.addLinks(s, Linkify.WEB_URLS);

        about_copyright.setText(s);
        about_copyright.setMovementMethod(LinkMovementMethod.getInstance());


        // The empty listener still closes the dialog, because AlertDialog buttons dismiss it after
        // their listener returns; no activity callback is made.
        dialog.setPositiveButton(PositiveButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        dialog.setView(view);

        dialog.setCancelable(isCancelable);

        return dialog;
    }

    /**
     * Lists the tickets from Params.RFIDArgs.Tickets, so callers must fill Params before showing.
     * Tapping a row selects it as if the positive button had been pressed.
     */
    private AlertDialog.Builder getListArtOnRFIDTicketDialog() {
        // Диалог отображения списка артикулов на метке
        dialog = new AlertDialog.Builder(getActivity());
        if (Title != null) {
            dialog.setTitle(Title);
        }
        if (Message != null) {
            dialog.setMessage(Message);
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_with_list, null);

        // настраиваем список
        CurrentListView = (ListView) view.findViewById(R.id.lvDialogList);
        // нажатие
        CurrentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // При клики, присваиваем в параметры позицию элемента
                Params.SelectedItemPosition = position;
                // Принудительный клик в диалоге
                ((DMBaseFragmentActivity) getActivity()).GetDialogPositiveClick(mDialogType, Params);
                // Dismissal comes after the callback, so the activity reads SelectedItemPosition
                // while the dialog is still open; for example, tapping the third row reports
                // position 2.
                dismiss();
            }
        });

        // Cast requires the host activity to be a DMBaseFragmentActivity, as every activity
        // callback in this class does.
        OneLineTextAdapter otladapter = new OneLineTextAdapter((DMBaseFragmentActivity) getActivity(), Params.RFIDArgs.Tickets);
        CurrentListView.setAdapter(otladapter);
        // кнопка назад
        dialog.setNegativeButton(NegativeButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ((DMBaseFragmentActivity) getActivity()).GetDialogNegativeClick(mDialogType, Params);
            }
        });

        dialog.setView(view);

        dialog.setCancelable(isCancelable);

        return dialog;
    }

    /**
     * Same as the RFID list, but the rows come from Params.Arts, for choosing among the articles
     * found by a manual barcode search.
     */
    private AlertDialog.Builder getListArtOnBarcodeDialog() {
        // Диалог отбражения списка артикулов при ручном поиске
        dialog = new AlertDialog.Builder(getActivity());
        if (Title != null) {
            dialog.setTitle(Title);
        }
        if (Message != null) {
            dialog.setMessage(Message);
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_with_list, null);

        // настраиваем список
        CurrentListView = (ListView) view.findViewById(R.id.lvDialogList);
        // нажатие
        CurrentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // При клики, присваиваем в параметры позицию элемента
                Params.SelectedItemPosition = position;
                // Принудительный клик в диалоге
                ((DMBaseFragmentActivity) getActivity()).GetDialogPositiveClick(mDialogType, Params);
                dismiss();
            }
        });

        OneLineTextAdapter otladapter = new OneLineTextAdapter((DMBaseFragmentActivity) getActivity(), Params.Arts);
        CurrentListView.setAdapter(otladapter);
        // кнопка назад
        dialog.setNegativeButton(NegativeButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ((DMBaseFragmentActivity) getActivity()).GetDialogNegativeClick(mDialogType, Params);
            }
        });

        dialog.setView(view);

        dialog.setCancelable(isCancelable);

        return dialog;
    }

    /**
     * License request form. The fields are read only when the positive button is pressed and are
     * copied into Params before the activity callback, so the activity gets them from Params.
     */
    private AlertDialog.Builder getSendLicDialog() {

        dialog = new AlertDialog.Builder(getActivity());
        if (Title != null) {
            dialog.setTitle(Title);
        }
        if (Message != null) {
            dialog.setMessage(Message);
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_get_license, null);

        final AppCompatEditText edit_email = (AppCompatEditText) view.findViewById(R.id.etGetLicDialogEmail);
        final AppCompatEditText edit_fio = (AppCompatEditText) view.findViewById(R.id.etGetLicDialogFio);
        final AppCompatEditText edit_tel = (AppCompatEditText) view.findViewById(R.id.etGetLicDialogTel);
        final AppCompatEditText edit_company = (AppCompatEditText) view.findViewById(R.id.etGetLicDialogCompany);
        final Spinner spinner_type = (Spinner) view.findViewById(R.id.spnrGetLicDialogTypeLic);
        final CheckBox check_rfid = (CheckBox) view.findViewById(R.id.cbGetLicDialodRFID);


        dialog.setPositiveButton(PositiveButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Params.Mail = edit_email.getText().toString();
                Params.FIO = edit_fio.getText().toString();
                Params.Telephone = edit_tel.getText().toString();
                Params.Company = edit_company.getText().toString();
                // Joins the spinner choice with an optional suffix; for example, "Standard" with
                // the RFID box ticked becomes "Standard (RFID)".
                Params.Type = spinner_type.getSelectedItem().toString() + (check_rfid.isChecked() ? " (RFID)" : "");

                ((DMBaseFragmentActivity) getActivity()).GetDialogPositiveClick(mDialogType, Params);
            }
        });

        dialog.setNegativeButton(NegativeButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ((DMBaseFragmentActivity) getActivity()).GetDialogNegativeClick(mDialogType, Params);
            }
        });

        dialog.setView(view);

        dialog.setCancelable(isCancelable);

        return dialog;
    }
}

/*
 * Turns images chosen in a media picker into a PDF and lets the user save it. The add-images
 * button checks write permission and opens the picker, and the picker's result fills the static
 * mImagesUri list. AutoCreate then hands that list to CreatePdf with a default external folder.
 * CreatePdf reports back through onPDFCreateStarted and onPDFCreatedSucess, which show a progress
 * dialog, then display the PDF and enable saving. Saving first calls DataCollectionCenter.Consume:
 * a true answer opens a file-name dialog and moves the PDF into default storage, while false
 * switches to PersonFragment.
 */
package com.example.pdfmaster.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.pdfmaster.R;
import com.example.pdfmaster.model.DataCollectionCenter;
import com.example.pdfmaster.util.Constants;
import com.example.pdfmaster.util.CreatePdf;
import com.example.pdfmaster.util.DialogUtils;
import com.example.pdfmaster.util.FileUtils;
import com.example.pdfmaster.util.PermissionsUtils;
import com.example.pdfmaster.util.StringUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.wlf.mediapick.MediaPicker;
import com.wlf.mediapick.entity.MediaEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageToPdfFragment extends Fragment implements CreatePdf.OnPDFCreatedInterface, DataCollectionCenter.ConsumeInterface {

    @BindView(R.id.addImages)
    Button maddImages;
    @BindView(R.id.pdfSave)
    Button mSavePdf;
    @BindView(R.id.pdfView)
    PDFView mpdfView;

    private Activity mActivity;
    /**
     * Static, so one list is shared by every instance of this fragment; it is the list passed to
     * CreatePdf, and resetValues empties it.
     */
    public static ArrayList<String> mImagesUri = new ArrayList<>();
    /**
     * Blocks a second picker launch until onActivityResult clears it.
     */
    private boolean mIsButtonAlreadyClicked = false;

    /**
     * Set when the 5000 ms timer finishes; onPDFCreatedSucess only dismisses the dialog itself
     * once this is true.
     */
    private boolean mIsCompleteMinAnimation=false;
    private FileUtils mFileUtils;
    /**
     * Path of the created PDF; null while a creation is running, which tells the timer it must
     * leave the dialog up.
     */
    private String mPath;

    private MaterialDialog mMaterialDialog;
    private CountDownTimer mCountDownTimer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity or this cast throws; mActivity feeds FileUtils, storage
        // paths and dialogs.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_images_to_pdf, container, false);
        ButterKnife.bind(this,view);

        mFileUtils = new FileUtils(mActivity);

        // resetValues touches the bound views, so it has to run after ButterKnife.bind.
        resetValues();

        return view;
    }


    @OnClick(R.id.addImages)
    void startAddingImages() {
        if (!mIsButtonAlreadyClicked) {
            // Without permission, getRuntimePermissions asks with request code 1 and the flag
            // stays false, so the user can tap again; onRequestPermissionsResult passes
            // selectImages as the action for that code.
            if (PermissionsUtils.getInstance().checkRuntimePermissions(this, Constants.WRITE_PERMISSIONS)) {
                selectImages();
                mIsButtonAlreadyClicked = true;
            } else {
                getRuntimePermissions();
            }
        }
    }

    @OnClick(R.id.pdfSave)
    void pdfSaveClicked() {
        // The result arrives in onConsumeCallBack, which chooses between the save dialog and the
        // person screen.
        DataCollectionCenter.getInstance().Consume(getContext(),6,this);
    }

    @Override
    public void onConsumeCallBack(boolean result) {
        if(result)
            mFileUtils.openSaveDialog(FileUtils.getFileNameByTime(), ".pdf", this::save);
        else
            SwitchToPerson();
    }

    public void SwitchToPerson(){
        // Same swap as HomeFragment's person card: the title bar text and the R.id.content
        // container both belong to the host activity.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        TextView titlebar_text= getActivity().findViewById(R.id.titlebar_text);
        PersonFragment fragment = new PersonFragment();
        titlebar_text.setText(R.string.person);
        if (fragmentManager != null) {
            try {
                fragmentManager.beginTransaction().replace(R.id.content, fragment).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves the generated PDF at mPath to <default storage>/<fileName>.pdf. On success it
     * media-scans the file and resets the screen.
     */
    private void save(String fileName) {

        File file = new File(mPath);

        if (file.exists() && file.isFile()) {
            File rename = new File(StringUtils.getInstance().getDefaultStorageLocation()+"/"+fileName + ".pdf");
            // renameTo moves the file and reports failure by returning false, not by throwing; for
            // fileName "scan1" the target is <default storage>/scan1.pdf.
            if (file.renameTo(rename)) {
                FileUtils.scanning(mActivity, rename);
                Toast.makeText(getContext(), R.string.save_sucess, Toast.LENGTH_SHORT).show();
                // Resetting after a successful move clears the shared image list and hides the
                // viewer, so the next conversion starts from an empty screen.
                resetValues();
            } else {
                Toast.makeText(getContext(), R.string.save_fail, Toast.LENGTH_SHORT).show();
            }

        }
        else {
            Toast.makeText(getContext(), R.string.save_fail, Toast.LENGTH_SHORT).show();
        }

    }

    public void AutoCreate(){
        // Clearing mPath marks a creation as running for the timer started in onPDFCreateStarted.
        mPath = null;
        String destinationPath = StringUtils.getInstance().getDefaultExternalLocation(mActivity, "pdf");
        new CreatePdf(mImagesUri, destinationPath, this).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        FileUtils.DeleteTempFile(mActivity);
    }

    @Override
    public void onPDFCreateStarted() {
        mMaterialDialog = DialogUtils.getInstance().createCustomAnimationDialog(mActivity, "正在转换您的文件");
        mMaterialDialog.show();
        // Cleared so a finished timer from an earlier run does not count for this one.
        mIsCompleteMinAnimation=false;
        // The dialog stays up for at least 5000 ms. Whichever finishes last, this timer or PDF
        // creation, dismisses it and shows the success toast. A failed creation closes it at once.
        mCountDownTimer = new CountDownTimer(5000,1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                mIsCompleteMinAnimation = true;
                // Trace: if creation ends at 2 s, onPDFCreatedSucess sees the flag false and
                // leaves the dialog up; at 5 s this branch finds mPath set and closes it. If
                // creation ends at 8 s, this finds mPath null at 5 s and only sets the flag, and
                // the callback closes the dialog at 8 s.
                if (mMaterialDialog != null && mMaterialDialog.isShowing() && mPath != null) {
                    mMaterialDialog.dismiss();
                    Toast.makeText(getContext(), R.string.transform_sucess, Toast.LENGTH_SHORT).show();
                }
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void onPDFCreatedSucess(boolean isCreated, String path) {
        // A result that comes after the screen is gone (rotated, say) has nowhere to show.
        if (!isAdded()) return;
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
                if(mIsCompleteMinAnimation && isCreated) {
                    mMaterialDialog.dismiss();
                    Toast.makeText(getContext(), R.string.transform_sucess, Toast.LENGTH_SHORT).show();
                }
        }
        // A failure closes the dialog whatever the timer state and returns before mPath is set, so
        // a later onFinish leaves the dialog alone.
        if (!isCreated) {
            if (mMaterialDialog != null) mMaterialDialog.dismiss();
            Toast.makeText(getContext(), R.string.snackbar_folder_not_created, Toast.LENGTH_SHORT).show();
            return;
        }
        // Adding stays locked until a successful save calls resetValues, and only now can the
        // result be saved.
        maddImages.setEnabled(false);
        mSavePdf.setEnabled(true);
        mPath = path;

        File file = new File(path);
        mpdfView.setVisibility(View.VISIBLE);
        // Opens the file at page 0 with vertical swiping, double-tap, annotation rendering and no
        // password.
        mpdfView.fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .password(null)
                .load();
    }


    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        PermissionsUtils.getInstance().handleRequestPermissionsResult(mActivity, grantResults, permsRequestCode, 1, this::selectImages);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every result, including a cancelled picker, so the add button works again.
        mIsButtonAlreadyClicked = false;
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 11 is the request code given to forResult in selectImages.
            if (requestCode == 11) {
                // A new pick replaces the previous list; an empty pick leaves it empty and starts
                // no conversion.
                mImagesUri.clear();
                List<MediaEntity> pathList = MediaPicker.obtainMediaResults(data);
                for(MediaEntity me: pathList)
                    mImagesUri.add(me.getPath());
                if (mImagesUri.size() > 0) {
                    AutoCreate();
                }
            }

        }
    }

    private void getRuntimePermissions() {
        PermissionsUtils.getInstance().requestRuntimePermissions(this, Constants.WRITE_PERMISSIONS, 1);
    }

    private void selectImages() {
        // Clears the list and screen state before the picker opens, so a cancelled pick leaves
        // nothing from the last run.
        resetValues();
        MediaPicker.create(getActivity())
                .setMaxPickNum(0)
                .setMediaType(1)
                .forResult(11);
    }

    private void resetValues() {
        mImagesUri.clear();
        mpdfView.setVisibility(View.GONE);
        mSavePdf.setEnabled(false);
        maddImages.setEnabled(true);
    }
}

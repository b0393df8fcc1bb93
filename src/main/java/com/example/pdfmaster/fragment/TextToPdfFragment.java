/*
 * Turns a chosen text file into a PDF, previews it and moves it into storage on request. A file
 * arrives from the bottom-sheet list (onItemClick) or from the external chooser
 * (onActivityResult). Both paths reset the screen, store mPath and call AutoTransform, which
 * checks the name and starts TextToPDFAsync. The task's callbacks open a progress dialog with a
 * five-second timer, then record mOutputFilePath, enable Save and load the preview. Save first
 * asks DataCollectionCenter: a true answer opens a name dialog that leads to save, and a false one
 * swaps in PersonFragment.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.airbnb.lottie.LottieAnimationView;
import com.example.pdfmaster.R;
import com.example.pdfmaster.adapter.MergeFilesAdapter;
import com.example.pdfmaster.model.DataCollectionCenter;
import com.example.pdfmaster.util.BottomSheetCallback;
import com.example.pdfmaster.util.BottomSheetUtils;
import com.example.pdfmaster.util.CommonCodeUtils;
import com.example.pdfmaster.util.Constants;
import com.example.pdfmaster.util.DialogUtils;
import com.example.pdfmaster.util.FileUtils;
import com.example.pdfmaster.util.PermissionsUtils;
import com.example.pdfmaster.util.PopulateBottomSheetList;
import com.example.pdfmaster.util.StringUtils;
import com.example.pdfmaster.util.TextToPDFAsync;
import com.example.pdfmaster.util.TextToPDFUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements four callback interfaces so the list adapter, the sheet populator, the conversion
 * task and DataCollectionCenter all report back to this one instance.
 */
public class TextToPdfFragment extends Fragment implements PopulateBottomSheetList.BottomSheetPopulate, MergeFilesAdapter.OnClickListener, TextToPDFAsync.OnTextToPDFInterface, DataCollectionCenter.ConsumeInterface {

    @BindView(R.id.lottie_progress)
    LottieAnimationView mLottieProgress;
    @BindView(R.id.bottom_sheet)
    LinearLayout mLayoutBottomSheet;
    @BindView(R.id.upArrow)
    ImageView mUpArrow;
    @BindView(R.id.selectFile)
    Button mSelectFile;
    @BindView(R.id.saveFile)
    Button mSaveFile;
    @BindView(R.id.layout)
    RelativeLayout mLayout;
    @BindView(R.id.recyclerViewFiles)
    RecyclerView mRecyclerViewFiles;
    @BindView(R.id.pdfView)
    PDFView mpdfView;
    @BindView(R.id.viewFiles)
    TextView mviewFiles;

    private FileUtils mFileUtils;
    private Activity mActivity;
    private BottomSheetBehavior mSheetBehavior;
    private BottomSheetUtils mBottomSheetUtils;
    /**
     * Path of the last generated PDF. Set in onPDFCreated, cleared by resetView, and read by save
     * and by the minimum-display timer.
     */
    private String mOutputFilePath;
    /**
     * Source file awaiting or under conversion; null after resetView, which AutoTransform reports
     * as a missing path.
     */
    private String mPath;
    private MaterialDialog mMaterialDialog;
    /**
     * Timer of the current conversion's dialog, kept so onDestroy can cancel it.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Turns true once five seconds have passed since the dialog opened, and decides whether the
     * timer or onPDFCreated closes the dialog.
     */
    private boolean mIsCompleteMinAnimation = false;

    public TextToPdfFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_to_pdf, container, false);
        ButterKnife.bind(this,view);

        // The sheet behaviour comes from a bound layout, so ButterKnife.bind must run first;
        // mActivity, used by the helpers below, was set in onAttach, which runs before this
        // method.
        mSheetBehavior = BottomSheetBehavior.from(mLayoutBottomSheet);
        mSheetBehavior.setBottomSheetCallback(new BottomSheetCallback(mUpArrow,isAdded()));
        mLottieProgress.setVisibility(View.VISIBLE);
        mFileUtils = new FileUtils(mActivity);
        mBottomSheetUtils = new BottomSheetUtils(mActivity);
        // The text-file list is gathered through this call and comes back in onPopulate.
        mBottomSheetUtils.populateBottomSheetWithTextFiles(this);
        mviewFiles.setText(R.string.viewtextFiles);
        // Starts with Save disabled, Select enabled and the preview hidden.
        resetView();

        getRuntimePermissions();
        return view;
    }

    @OnClick(R.id.viewFiles)
        // 监听事件
    void onViewFilesClick(){
        mBottomSheetUtils.showHideSheet(mSheetBehavior);
    }

    @OnClick(R.id.selectFile)
        // 监听事件
    public void showFileChooser() {
        // Request code 10 is the only one onActivityResult acts on.
        startActivityForResult(mFileUtils.getFileChooser(), 10);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from touching the dialog after the fragment is destroyed.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        // 删除生成的复制文件
        FileUtils.DeleteTempFile(mActivity);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the data and its path extra are checked, so any reply without a path string is
        // ignored whatever its result code.
        if (data != null && data.getStringExtra("path") != null) {
            switch (requestCode) {
                case 10:
                    resetView();
                    mPath = data.getStringExtra("path");
                    AutoTransform();
                    break;
            }
        }
    }


    /**
     * Nothing is written here; it calls DataCollectionCenter.Consume with code 8 and waits for
     * onConsumeCallBack.
     */
    @OnClick(R.id.saveFile)
    public void saveFile() {
        // 判断付费
        DataCollectionCenter.getInstance().Consume(getContext(),8,this);
    }

    @Override
    public void onConsumeCallBack(boolean result) {
        if (result) {
            // The suggested name comes from FileUtils.getFileNameByTime, and the name the user
            // confirms is passed to save.
            mFileUtils.openSaveDialog(FileUtils.getFileNameByTime(), ".pdf",this::save);
        } else {
            SwitchToPerson();
        }
    }

    // 保存界面交互
    private void save(String fileName) {
        // Moves the generated file rather than copying it: for the name "report" the output ends
        // up at the default storage location plus "/report.pdf", and its old path no longer holds
        // it.
        final File file = new File(mOutputFilePath);
        if (file.exists() && file.isFile()) {
            final File newFile = new File(StringUtils.getInstance().getDefaultStorageLocation() + "/" + fileName + ".pdf");
            // renameTo reports failure by returning false, not by throwing; the output and the
            // enabled Save button then stay as they were, so the save can be tried again.
            if (file.renameTo(newFile)) {
                FileUtils.scanning(mActivity, newFile);
                Toast.makeText(getContext(), R.string.save_sucess, Toast.LENGTH_SHORT).show();
                // Clearing after the move keeps mOutputFilePath from pointing at a path that no
                // longer holds the file.
                resetView();
            } else {
                Toast.makeText(getContext(), R.string.save_fail, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.save_fail, Toast.LENGTH_SHORT).show();
        }
    }

    public void SwitchToPerson(){
        // Needs the host activity, so it must run while the fragment is attached; it sets the
        // title bar text and replaces the R.id.content container with a new PersonFragment,
        // printing and swallowing any exception from the commit.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        TextView title = getActivity().findViewById(R.id.titlebar_text);
        PersonFragment personFragment = new PersonFragment();
        // 向二级界面添加
        title.setText(R.string.person);
        if (fm != null) {
            try{
                fm.beginTransaction().replace(R.id.content, personFragment).commit();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity; the stored reference feeds the helpers built
        // in onCreateView.
        mActivity = (Activity) context;
    }

    @Override
    public void onItemClick(final String path) {
        // Resetting first drops any earlier output, so Save cannot move a preview that belongs to
        // another source.
        resetView();
        mPath = path;
        mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        AutoTransform();
    }

    private void AutoTransform() {
        // A null path is reported and the screen reset instead of starting a task.
        if (mPath == null) {
            Toast.makeText(getContext(), R.string.error_path_not_found, Toast.LENGTH_SHORT).show();
            resetView();
        } else {
            String name = FileUtils.getFileName(mPath);
            // When no name can be read the extension check is skipped and conversion still starts.
            // The test is case sensitive: "notes.txt" passes, while "notes.TXT" is refused with a
            // toast and nothing is reset, so mPath keeps the refused file.
            if (name != null) {
                if (!name.endsWith(".txt")) {
                    Toast.makeText(getContext(), R.string.need_chose_txt, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The output goes to an external "pdf" location from StringUtils; save later moves it
            // into the default storage location.
            String destinationPath = StringUtils.getInstance().getDefaultExternalLocation(mActivity, "pdf");
            // 开始转换
            TextToPDFUtils textToPDFUtils = new TextToPDFUtils(mActivity);
            // The conversion runs off this call; results come back through onPDFCreationStarted
            // and onPDFCreated.
            new TextToPDFAsync(textToPDFUtils, mPath, destinationPath, this).execute();
        }
    }

    @Override
    public void onPDFCreationStarted() {
        // The dialog stays up for at least five seconds. If conversion ends at 2 s, onPDFCreated
        // sees the flag false and leaves it open, and at 5 s onFinish sees mOutputFilePath set and
        // closes it. If conversion ends at 8 s, onFinish at 5 s finds the path still null and does
        // nothing, and onPDFCreated closes it because the flag is now true.
        mMaterialDialog = DialogUtils.getInstance().createCustomAnimationDialog(mActivity,
                "正在转换您的文件");
        mMaterialDialog.show();
        mIsCompleteMinAnimation = false;
        mCountDownTimer = new CountDownTimer(5000L, 1000L) {
            // Ticks every second but does nothing; only the end of the five seconds matters.
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                mIsCompleteMinAnimation = true;
                if (mMaterialDialog != null && mMaterialDialog.isShowing() && mOutputFilePath != null){
                    mMaterialDialog.dismiss();
                    Toast.makeText(getContext(), R.string.transform_sucess, Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }

    @Override
    public void onPDFCreated(boolean success, String path) {
        // A result that comes after the screen is gone (rotated, say) has nowhere to show.
        if (!isAdded()) return;
        if (!success) {
            // A failure closes the dialog at once and leaves Save disabled.
            if (mMaterialDialog != null) mMaterialDialog.dismiss();
            Toast.makeText(getContext(), R.string.transform_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // Before the five seconds end the dialog is left open here, and the timer's onFinish
        // closes it and shows the toast, so the message appears once either way.
        if (mMaterialDialog != null && mMaterialDialog.isShowing() && mIsCompleteMinAnimation){
            mMaterialDialog.dismiss();
            // 弹框提示
            Toast.makeText(getContext(), R.string.transform_sucess, Toast.LENGTH_SHORT).show();
        }
        // The timer's onFinish closes the dialog only once this path is set; Select stays disabled
        // and Save enabled until save or a new pick resets the screen.
        mOutputFilePath = path;
        mSelectFile.setEnabled(false);
        mSaveFile.setEnabled(true);
        File file = new File(mOutputFilePath);
        mpdfView.setVisibility(View.VISIBLE);
        // The preview reads the output file directly, opening on page 0 with vertical scrolling,
        // double-tap zoom and annotations drawn.
        mpdfView.fromFile(file)
                .enableSwipe(true) // 是否允许翻页，默认允许
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(true) // 在屏幕上呈现注释
                .password(null)
                .load();
    }

    public void resetView() {
        // Also clears mOutputFilePath, which the timer's onFinish reads to decide whether to close
        // the dialog.
        mPath = null;
        mOutputFilePath = null;
        mSaveFile.setEnabled(false);
        mSelectFile.setEnabled(true);
        mpdfView.setVisibility(View.GONE);
    }

    @Override
    public void onPopulate(ArrayList<String> results) {
        // Passes this fragment as the click listener, so a tap in the list comes back through
        // onItemClick.
        CommonCodeUtils.getInstance().populateUtil(mActivity, results, this, mLayout, mLottieProgress, mRecyclerViewFiles);
    }

    /**
     * Closes the bottom sheet and returns true when CommonCodeUtils reports that it needs closing;
     * otherwise does nothing and returns false.
     */
    public boolean checkSheetBehaviour(){
        if (CommonCodeUtils.getInstance().checkSheetBehaviourUtil(mSheetBehavior)){
            CommonCodeUtils.getInstance().closeBottomSheetUtil(mSheetBehavior);
            return true;
        }
        return false;
    }

    private void getRuntimePermissions() {
        // Asks for Constants.WRITE_PERMISSIONS with request code 1.
        PermissionsUtils.getInstance().requestRuntimePermissions(this, Constants.WRITE_PERMISSIONS,1);
    }
}

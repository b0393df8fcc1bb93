/*
 * Lets the user pick a PDF, from a bottom-sheet list or a file chooser, renders its pages to
 * images in the background and then, after a consume check, moves those images into the default
 * storage folder. A chosen path goes through AutoCreate to PdfToImages, which calls back
 * extractionStart and then extractionSucess. mPath and mOutputFilePaths carry the state from
 * choosing, through converting, to saving. The progress dialog stays up at least five seconds,
 * because extractionStart's timer and extractionSucess each dismiss it only once the other has
 * already happened. Saving asks DataCollectionCenter first, and its answer arrives in
 * onConsumeCallBack.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.example.pdfmaster.util.PdfToImages;
import com.example.pdfmaster.util.PermissionsUtils;
import com.example.pdfmaster.util.PopulateBottomSheetList;
import com.example.pdfmaster.util.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.util.ArrayList;

public class PdfToImageFragment extends Fragment
        implements PopulateBottomSheetList.BottomSheetPopulate,
        MergeFilesAdapter.OnClickListener,
        PdfToImages.OnPDFToImgInterface,DataCollectionCenter.ConsumeInterface {


	@BindView(R.id.recyclerViewFiles)
	RecyclerView mRecyclerViewFiles;

	@BindView(R.id.bottom_sheet)
	LinearLayout mLayoutBottomSheet;

	@BindView(R.id.saveImages)
	Button mSaveImgButton;
	@BindView(R.id.selectFile)
	Button mSelectImgButton;

	@BindView(R.id.pdfToimages_images)
	RecyclerView mCreatedImages;

	private Activity mActivity;
	private FileUtils mFileUtils;
	/**
	 * Temporary image paths from the last successful conversion; null before any conversion and
	 * while one runs, which the timer in extractionStart reads as not finished yet.
	 */
	private ArrayList<String> mOutputFilePaths;
	private String mHomePath;
	/**
	 * PDF being converted; resetView nulls it, so it is always set after a reset, never before.
	 */
	private String mPath;

	@BindView(R.id.layout)
	RelativeLayout mLayout;

	@BindView(R.id.lottie_progress)
	LottieAnimationView mLottieProgress;

	private Context mContext;
	private BottomSheetBehavior mSheetBehavior;
	@BindView(R.id.upArrow)
	ImageView mUpArrow;
	/**
	 * Set true when the five-second timer ends; extractionSucess dismisses the dialog only after
	 * that.
	 */
	private boolean mIsCompleteMinAnimation = false;
	private MaterialDialog mMaterialDialog;
	private CountDownTimer mCountDownTimer;
	private BottomSheetUtils mBottomSheetUtils;

	@OnClick(R.id.viewFiles)
	void onViewFilesClick(){
		mBottomSheetUtils.showHideSheet(mSheetBehavior);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_pdf_to_image,container,false);
		ButterKnife.bind(this,view);

		mSheetBehavior = BottomSheetBehavior.from(mLayoutBottomSheet);
		mSheetBehavior.setBottomSheetCallback(new BottomSheetCallback(mUpArrow,isAdded()));

		mLottieProgress.setVisibility(View.VISIBLE);

		mHomePath = StringUtils.getInstance().getDefaultStorageLocation();
		// mActivity is already set here because onAttach runs before onCreateView.
		mFileUtils = new FileUtils(mActivity);

		mBottomSheetUtils = new BottomSheetUtils(mActivity);
		mBottomSheetUtils.populateBottomSheetWithPDFs(this);
		// Starts with Save disabled and no PDF chosen until a conversion succeeds.
		resetView();
		getRuntimePermissions();
		return view;
	}

	@OnClick(R.id.selectFile)
	public void showFileChooser() {
		// Request code 10 is the one onActivityResult matches to take the chosen path.
		startActivityForResult(mFileUtils.getFileChooser(), 10);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops onFinish from touching the dialog after the fragment is destroyed.
		if (mCountDownTimer != null) mCountDownTimer.cancel();
		FileUtils.DeleteTempFile(mActivity);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without a path extra, such as a cancelled chooser, leaves the current state
		// untouched.
		if (data == null || data.getStringExtra("path") == null) return;
		switch (requestCode) {
			case 10:
				// resetView clears mPath, so it must run before the new path is stored.
				resetView();
				mPath = data.getStringExtra("path");
				AutoCreate();
				break;
			default:
				break;
		}
	}

	@OnClick(R.id.saveImages)
	public void saveImages() {
		// Nothing is saved here; the answer is delivered to onConsumeCallBack.
		DataCollectionCenter.getInstance().Consume(getContext(),7,this);
	}

	/**
	 * result false sends the user to the person screen and saves nothing.
	 */
	@Override
	public void onConsumeCallBack(boolean result) {
		if (result){
			// The number grows only on a successful rename, so saved names stay consecutive: with
			// three outputs where the second rename fails, the first ends in _1 and the third in
			// _2.
			int fileNumber = 1;
			String pdfName = FileUtils.getPdfFileNameWithoutExtension(mPath);
			for (String path :mOutputFilePaths){
				File file = new File(path);
				if (file.exists() && file.isFile()){
					// Name is the PDF's base name, a time string and the number, placed in the
					// default storage folder.
					File imageFile = new File(mHomePath + "/" +  pdfName + FileUtils.getFileNameByTime() + "_" + fileNumber + ".png");
					if (file.renameTo(imageFile)) {
						FileUtils.scanning(mActivity,imageFile);
						fileNumber ++;
					}
				}

			}
			// Save is disabled again; the path list is kept, but its files have been moved away.
			resetView();
			mCreatedImages.setVisibility(View.GONE);
			Toast.makeText(getContext(),R.string.save_sucess,Toast.LENGTH_SHORT).show();
		}else {
			SwitchToPerson();
		}
	}
	public void SwitchToPerson(){
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		TextView titleBarText = getActivity().findViewById(R.id.titlebar_text);
		PersonFragment personFragment = new PersonFragment();
		titleBarText.setText(R.string.person);
		if (null!=fragmentManager){
			try{
				// Any exception from the transaction is printed and the screen stays as it was,
				// though the title has already changed.
				fragmentManager.beginTransaction().replace(R.id.content, personFragment).commit();
			}catch (Exception e){
				e.printStackTrace();
			}
		}

	}


	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		mActivity = (Activity) context;
		mContext = context;
	}

	@Override
	public void onItemClick(String path) {
		resetView();
		mPath = path;
		// Collapsing the sheet brings the conversion area back into view.
		mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		AutoCreate();

	}

	private void AutoCreate() {
		// A null path shows an error and leaves the buttons in their reset state.
		if (mPath == null){
			Toast.makeText(getContext(),R.string.error_path_not_found,Toast.LENGTH_SHORT).show();
			resetView();
			return;
		}
		String name = FileUtils.getFileName(mPath);
		// The check is case-sensitive, so a name ending in .PDF is refused; a null name skips the
		// check and the conversion is tried anyway.
		if (name != null && !name.endsWith(".pdf")) {
			Toast.makeText(getContext(),R.string.need_chose_pdf,Toast.LENGTH_SHORT).show();
			return;
		}
		// Clearing the old result keeps the timer from dismissing the dialog before this
		// conversion finishes.
		mOutputFilePaths = null;
		new PdfToImages(mContext, mPath, this).execute();
	}

	public void resetView() {
		mPath = null;
		mSaveImgButton.setEnabled(false);
		mSelectImgButton.setEnabled(true);
	}

	@Override
	public void extractionStart() {
		mMaterialDialog = DialogUtils.getInstance().createCustomAnimationDialog(mActivity, "正在转换您的文件");
		mMaterialDialog.show();
		//模拟缓冲时间
		mIsCompleteMinAnimation = false;
		// The dialog lasts the longer of five seconds and the conversion: if conversion ends at 2
		// s, onFinish dismisses it at 5 s; if at 8 s, onFinish finds no paths and extractionSucess
		// dismisses it at 8 s.
		mCountDownTimer = new CountDownTimer(5000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// not used
			}

			@Override
			public void onFinish() {
				mIsCompleteMinAnimation = true;
				if (mMaterialDialog != null && mMaterialDialog.isShowing() && mOutputFilePaths != null) {
					mMaterialDialog.dismiss();
					Toast.makeText(getContext(),R.string.transform_sucess,Toast.LENGTH_SHORT).show();
				}
			}
		}.start();

	}


	@Override
	public void extractionSucess(int size, ArrayList<String> outputFilePath) {
		// A result that comes after the screen is gone (rotated, say) has nowhere to show.
		if (!isAdded()) return;
		if (size == 0) {
			// No page was rendered: the PDF could not be read.
			if (mMaterialDialog != null) mMaterialDialog.dismiss();
			Toast.makeText(getContext(),R.string.transform_fail,Toast.LENGTH_SHORT).show();
			return;
		}
		// Before the five seconds are up the dialog stays open, and onFinish closes it later.
		if (mMaterialDialog != null && mMaterialDialog.isShowing() && mIsCompleteMinAnimation) {
			mMaterialDialog.dismiss();
			Toast.makeText(getContext(),R.string.transform_sucess,Toast.LENGTH_SHORT).show();
		}
		// Swapping the buttons blocks another selection until the images are saved or the view
		// reset.
		mSaveImgButton.setEnabled(true);
		mSelectImgButton.setEnabled(false);
		mOutputFilePaths = outputFilePath;
		mCreatedImages.setVisibility(View.VISIBLE);
		CommonCodeUtils.getInstance().updateView(mActivity, size,
				mOutputFilePaths, mCreatedImages , false);
	}

	@Override
	public void onPopulate(ArrayList<String> arrayListPDFPaths) {
		CommonCodeUtils.getInstance().populateUtil(mActivity, arrayListPDFPaths,
				this, mLayout, mLottieProgress, mRecyclerViewFiles);
	}


	public boolean checkSheetBehaviour(){
		// Returns true only when the helper reports the sheet's state and it was then closed;
		// otherwise the sheet is left alone.
		if (CommonCodeUtils.getInstance().checkSheetBehaviourUtil(mSheetBehavior)){
			CommonCodeUtils.getInstance().closeBottomSheetUtil(mSheetBehavior);
			return true;
		}else {
			return false;
		}
	}

	private void getRuntimePermissions() {
		// Requests the write permissions with request code 1.
		PermissionsUtils.getInstance().requestRuntimePermissions(this, Constants.WRITE_PERMISSIONS, 1);
	}

}

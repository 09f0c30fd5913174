/*
 * Image-picker slot: tapping the add image offers gallery or camera, and the result returns
 * through onActivityResult. The picture is downsampled, rotated by its EXIF orientation, shown in
 * ivAdd, and saved again as a JPEG at quality 80 to a file from FileUtils.getRandomPhotoFile. The
 * host Activity must forward its onActivityResult here, and the view's Context must be that
 * Activity, because requests start through a cast to Activity. imagePath holds the saved copy's
 * path, or the empty string when there is none.
 */
package com.fenrizo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenrizo.fw.R;
import com.fenrizo.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ChoosePhotoView  extends RelativeLayout implements View.OnClickListener{



    private ImageView ivAdd;
    private Button btnDel;
    private OnChoosePicListener listener;

    /**
     * Added to both request codes, for example suffix 10 gives 11 for camera and 12 for gallery;
     * it must stay the same from opening the picker until the result arrives.
     */
    private int suffix;

    public void setListener(OnChoosePicListener listener) {
        this.listener = listener;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
    public int getSuffix() {
        return suffix;
    }

    public void setSuffix(int suffix) {
        this.suffix = suffix;
    }

    /**
     * Kept non-null, because getImageName calls lastIndexOf on it.
     */
    private String imagePath="";
    /**
     * The last JPEG written by either compress path; the delete button does not clear it.
     */
    private File randomFile;

    public  File getImageFile(){
        return randomFile;
    }
    /**
     * Returns the text after the last separator, for example "/a/b/c.jpg" gives "c.jpg"; a path
     * with no separator gives the empty string.
     */
    public  String getImageName(){
        int index=imagePath.lastIndexOf(File.separator);
        if(index==-1)
            return "";
        return imagePath.substring(index+1);
    }

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PHOTO = 2;

    public ChoosePhotoView(Context context) {
        super(context);
        initView();
    }

    public ChoosePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChoosePhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    private void initView() {
        LayoutInflater inflater=LayoutInflater.from(getContext());
        RelativeLayout rlmain=(RelativeLayout) inflater.inflate(R.layout.view_choosephoto, this);
        btnDel=(Button) rlmain.findViewById(R.id.btn_del);
        ivAdd=(ImageView) rlmain.findViewById(R.id.iv_add);
        btnDel.setOnClickListener(this);
        ivAdd.setOnClickListener(this);

    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Deleting resets the placeholder icon and the path and hides the button; no file is
        // removed and the listener is not told.
        if (id == R.id.btn_del) {
            ivAdd.setImageResource(R.drawable.icon_add_image);
            imagePath="";
            btnDel.setVisibility(INVISIBLE);
        } else if (id == R.id.iv_add) {
            choosePic();
        }
    }

    private void choosePic() {
        final CharSequence[] items = { "相册", "拍照" };
        android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(getContext()).setTitle("请选择").setItems(items, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {
                if(item==0){
                    selectPhoto();
                }else{
                    takePhoto();
                }
            }
        }).create();
        dlg.show();
    }

    private void selectPhoto() {
        Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");
        ((Activity)getContext()).startActivityForResult(intent, suffix+REQUEST_PHOTO);
    }

    private void takePhoto() {


        Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full picture to getPhotoFileC, and the result handler reopens
        // getPhotoFileC, so it has to return the same file on both calls.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtils.getPhotoFileC()));
        ((Activity)getContext()).startActivityForResult(intent, suffix+REQUEST_CAMERA);
    }



    /**
     * A cancelled or unmatched result leaves imagePath unchanged, but the listener is still called
     * with it.
     */
    public void onActivityResult( int requestCode,  int resultCode,  Intent data){
        if(requestCode==suffix+REQUEST_PHOTO&&resultCode==Activity.RESULT_OK){
            // Gallery path: the content Uri is resolved to a file path, and compressImage replaces
            // that path with the saved copy's path, or "" on failure.
            imagePath= FileUtils.getPath(getContext(), data.getData());
            imagePath=compressImage(ivAdd, imagePath);
        }else if(requestCode==suffix+REQUEST_CAMERA&&resultCode==Activity.RESULT_OK){
            Uri imageUri=Uri.fromFile(FileUtils.getPhotoFileC());
            if(imageUri!=null){
                imagePath=decodeUriAsBitmap(imageUri, ivAdd);
            }

        }
        // The delete button is only ever shown here, never hidden.
        if(!TextUtils.isEmpty(imagePath))
            btnDel.setVisibility(VISIBLE);
        if(listener!=null)
            listener.onChoosePic(imagePath);

    }



    /**
     * The uri is opened only to read bounds; the pixels are decoded from getPhotoFileC's path, so
     * uri must point at that file. Any exception returns "".
     */
    private String decodeUriAsBitmap(Uri uri,ImageView imageView){
        randomFile=FileUtils.getRandomPhotoFile();
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try{

            InputStream in=getContext().getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in, null, options);//此时返回的bitmap为null
            in.close();
            options.inJustDecodeBounds =false;
            float hh = 800f;
            float ww = 480f;
            // The sample size is the larger integer ratio against an 800x480 box, with a minimum
            // of 1: height 3264 gives 4 and width 2448 gives 5, so 5 is used.
            int be = (int)(options.outHeight / hh);
            int bewidth = (int)(options.outWidth /ww);
            if(be < bewidth)be = bewidth;
            if(be <= 0)
                be=1;
            options.inSampleSize = be;
            bitmap = BitmapFactory.decodeFile(FileUtils.getPhotoFileC().getPath(), options);
            // The EXIF rotation is read from the camera file before that file is deleted below.
            bitmap=rotateBitmap(readPictureDegree(FileUtils.getPhotoFileC().getPath()),bitmap);

            int w=bitmap.getWidth();
            int h=bitmap.getHeight();
            imageView.setImageBitmap(bitmap);
            FileOutputStream out=new FileOutputStream(randomFile);
            if(bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)){
                out.flush();
                out.close();
            }
            // The full-size camera file is removed after the smaller copy has been written.
            FileUtils.getPhotoFileC().delete();

        }
        catch (Exception e){
            return "";
        }

        return randomFile.getPath();
    }

    /**
     * Same two-pass downsampling from a file path; a failed decode returns "" before any output
     * file is chosen.
     */
    private String compressImage(ImageView imageView,String imagePath){
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(imagePath, options);//此时返回的bitmap为null
        options.inJustDecodeBounds =false;
        float hh = 800f;
        float ww = 480f;
        int be = (int)(options.outHeight / hh);
        int bewidth = (int)(options.outWidth /ww);
        if(be < bewidth)be = bewidth;
        if(be <= 0)
            be=1;
        options.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        if(bitmap==null)
            return "";
        bitmap=rotateBitmap(readPictureDegree(imagePath), bitmap);
        int w=bitmap.getWidth();
        int h=bitmap.getHeight();
        imageView.setImageBitmap(bitmap);
        randomFile=FileUtils.getRandomPhotoFile();
        try {
            FileOutputStream out=new FileOutputStream(randomFile);
            if(bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)){
                out.flush();
                out.close();
            }
        }catch (Exception e){
            return "";
        }
        return  randomFile.getPath();
    }
    /**
     * Maps the EXIF orientation to 0, 90, 180 or 270; mirrored or missing orientations and
     * unreadable files give 0.
     */
    public static  int readPictureDegree(String path){
        int degree=0;
        try {
            ExifInterface exifInterface=new ExifInterface(path);
            int orientation=exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation){
                case  ExifInterface.ORIENTATION_ROTATE_90:
                    degree=90;
                    break;
                case  ExifInterface.ORIENTATION_ROTATE_180:
                    degree=180;
                    break;
                case  ExifInterface.ORIENTATION_ROTATE_270:
                    degree=270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    public static  Bitmap rotateBitmap(int angle ,Bitmap bitmap){
        Matrix matrix=new Matrix();
        // createBitmap sizes the output to the rotated bounds, so 90 or 270 swaps the dimensions,
        // for example 480x640 becomes 640x480.
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
    }

    /**
     * Called after every forwarded activity result with the current imagePath, which may be empty.
     */
    public interface OnChoosePicListener{
        void onChoosePic(String path);
    }

}

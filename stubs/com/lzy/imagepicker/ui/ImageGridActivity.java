// Stand-in for lzy ImagePicker (not served by any registry): a small image chooser. It lists the
// device's images from MediaStore in a grid (newest first), lets the user tick up to the picker's
// limit (or take one photo when started with extra "TAKE"), and returns the chosen images as
// ArrayList<ImageItem> in extra "extra_result_items" and their paths in extra "result", with lzy's
// result code 1004 (ImgSel's callers ask for RESULT_OK through EXTRA_RESULT_CODE).
// Built in code, so it needs no resources; it must be registered in the manifest.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {

    /** Optional extras that override the ImagePicker settings for one run. */
    public static final String EXTRA_MAX = "extra_max";
    public static final String EXTRA_MULTI = "extra_multi";
    /** The result code to answer with: lzy's RESULT_CODE_ITEMS unless the ImgSel stand-in asks for RESULT_OK. */
    public static final String EXTRA_RESULT_CODE = "extra_result_code";

    private static final int REQUEST_CAMERA = 1001;

    private final List<ImageItem> images = new ArrayList<>();
    /**
     * The selection lives in this activity and starts empty on each run; lzy keeps the selected
     * images in the ImagePicker singleton.
     */
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private int limit;
    private boolean multi;
    private Uri photoUri;
    private Button done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePicker picker = ImagePicker.getInstance();
        limit = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, picker.getSelectLimit()));
        multi = getIntent().getBooleanExtra(EXTRA_MULTI, picker.isMultiMode());
        if (getIntent().getBooleanExtra("TAKE", false)) {
            takePhoto();
            return;
        }
        setContentView(buildViews());
        // Images load at once, with no permission request of this activity's own; lzy's grid asks
        // for storage permission first, while here a missing permission just leaves the grid
        // empty.
        loadImages();
    }

    private View buildViews() {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF333333);
        int pad = (int) (8 * density);
        bar.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(17);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        done = new Button(this);
        done.setOnClickListener(v -> finishWithResult());
        bar.addView(done);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(pad / 4);
        grid.setVerticalSpacing(pad / 4);
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        // In this stub a tap on a cell toggles that image; in multi mode lzy's grid opens a
        // preview on a tap and toggles only through the cell's check box.
        grid.setOnItemClickListener((parent, view, position, id) -> onImageClick(images.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        updateDone();
        return root;
    }

    private void loadImages() {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        images.clear();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                item.name = cursor.getString(1);
                item.size = cursor.getLong(2);
                item.mimeType = cursor.getString(3);
                item.addTime = cursor.getLong(4);
                if (item.path != null) images.add(item);
            }
        } catch (SecurityException e) {
            // No storage permission: the grid stays empty.
        }
        adapter.notifyDataSetChanged();
    }

    private void onImageClick(ImageItem item) {
        // Single mode returns the tapped image at once even when the picker's crop flag is on; in
        // that case lzy's grid opens its crop screen first.
        if (!multi) {
            selected.clear();
            selected.add(item);
            finishWithResult();
            return;
        }
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() < limit) {
            selected.add(item);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        done.setText(multi ? "完成(" + selected.size() + "/" + limit + ")" : "完成");
        done.setEnabled(!selected.isEmpty());
    }

    private void takePhoto() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (photoUri == null || intent.resolveActivity(getPackageManager()) == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) return;
        if (resultCode == RESULT_OK && photoUri != null) {
            try (Cursor cursor = getContentResolver().query(photoUri,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    ImageItem item = new ImageItem();
                    item.path = cursor.getString(0);
                    item.name = cursor.getString(1);
                    item.mimeType = "image/jpeg";
                    item.addTime = System.currentTimeMillis() / 1000;
                    selected.add(item);
                }
            }
            finishWithResult();
        } else {
            if (photoUri != null) getContentResolver().delete(photoUri, null, null);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void finishWithResult() {
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem item : selected) paths.add(item.path);
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, selected);
        result.putStringArrayListExtra("result", paths);
        setResult(selected.isEmpty() ? RESULT_CANCELED : getIntent().getIntExtra(EXTRA_RESULT_CODE, ImagePicker.RESULT_CODE_ITEMS), result);
        finish();
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 300;
            if (cell == null) {
                cell = new FrameLayout(ImageGridActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                ImageView image = new ImageView(ImageGridActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(ImageGridActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(0xFFE94440);
                mark.setGravity(Gravity.CENTER);
                cell.addView(mark, new FrameLayout.LayoutParams(size / 5, size / 5, Gravity.TOP | Gravity.END));
            }
            ImageItem item = images.get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            if (ImagePicker.getInstance().getImageLoader() != null) {
                ImagePicker.getInstance().getImageLoader().b(ImageGridActivity.this, item.path, image, size, size);
            } else if (h.f0.b.b.b.a().getImageLoader() != null) {
                h.f0.b.b.b.a().getImageLoader().a(ImageGridActivity.this, item.path, image);
            } else {
                image.setImageURI(Uri.fromFile(new java.io.File(item.path)));
            }
            TextView mark = (TextView) cell.getChildAt(1);
            int index = selected.indexOf(item);
            mark.setVisibility(multi && index >= 0 ? View.VISIBLE : View.GONE);
            mark.setText(String.valueOf(index + 1));
            return cell;
        }
    }
}

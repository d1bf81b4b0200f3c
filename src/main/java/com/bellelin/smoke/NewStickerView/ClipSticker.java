/*
 * Implements one on-screen sticker that the user can move, resize, stretch, rotate, mirror,
 * recolour and delete. The constructor inflates the control handles into the view itself, shows a
 * placeholder while ImageLoader fetches the image, and attaches one listener to the image and to
 * each handle. Every touch listener records a start state on ACTION_DOWN in the shared offset and
 * start fields, then rewrites this view's own FrameLayout.LayoutParams or rotation on ACTION_MOVE.
 * While frozen, the touch listeners consume events without acting and the click listeners do
 * nothing. Deleting removes the view from its parent and updates static state held by DrawActivity
 * and PermissionHelper.
 */
package com.bellelin.smoke.NewStickerView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bellelin.smoke.DrawableIds;
import com.bellelin.smoke.LayoutIds;
import com.bellelin.smoke.ViewIds;
import com.bellelin.smoke.activity.DrawActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import display.ScreenHelper;
import app.util2.PermissionHelper;

public class ClipSticker extends FrameLayout {
    DisplayImageOptions imageOptions;
    /**
     * Each touch listener overwrites offsetX and offsetY on its own ACTION_DOWN and reads them
     * back during ACTION_MOVE. The meaning differs per listener: grab point minus margins when
     * moving, the raw start point when resizing, and the start vector from the centre when
     * rotating.
     */
    int offsetX;    // holding current offset of sub-stiker
    int offsetY;    // holding current offset of sub-stiker
    int centerX;   // sub-sticker center position
    int centerY;   // sub-sticker center position
    FrameLayout stickerLayout; // sticker control layout
    public LayoutInflater inflater;
    Button closeButton;         // delete sub-stiker button
    Button zoomButton;          // resize sub-stiker button
    Button rotateButton;        // rotate a sub-sticker
    Button rightButton;
    Button bottomButton;
    Button flipButton;
    Button outlineButton;
    ImageView imageView;    // to display the bitmap
    int screenWidth;
    int screenHeight;
    /**
     * Only index 0 is read. It sets the default square size and the size limits for every resize
     * handle.
     */
    int[] screenSize;
    /**
     * Kept apart from the view's alpha so setImage can apply it again after swapping the bitmap.
     */
    float opacity = 1.0f;  // to hold the opocity of sticker
    /**
     * When true, every touch listener returns true at once and both click listeners skip their
     * work.
     */
    boolean frozen = false; // to find out the state of the sub-sticker
    /**
     * Set only by the first setImage call, so later calls reuse this bitmap and ignore their
     * argument.
     */
    Bitmap originalBitmap;
    Bitmap shadowBitmap;
    FrameLayout parentLayout; // parent layout of sub-stickers
    /**
     * The start fields are captured on ACTION_DOWN so that each move is computed from the
     * gesture's start, not added to the previous move.
     */
    int startRightMargin;
    int startHeight;
    int startWidth;
    int startLeftMargin;
    float startRotation;
    int startTopMargin;
    Activity activity;
    boolean isDisplayed;

    /**
     * Builds a same-size ARGB_8888 bitmap holding a grey (0xff555555) silhouette of the input.
     * extractAlpha gives an alpha-only mask plus its offset, and drawing a mask with a Paint fills
     * it with the paint colour. The caller owns the returned bitmap, and the temporary mask is
     * recycled.
     */
    public Bitmap createShadow(Bitmap originalBitmap) {
        Bitmap dest = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);

        int[] offsetXY = new int[2];
        Bitmap alphaBitmap = originalBitmap.extractAlpha(new Paint(), offsetXY);

        Paint paint = new Paint();
        paint.setColor(0xff555555);
        canvas.drawBitmap(Bitmap.createScaledBitmap(alphaBitmap, alphaBitmap.getWidth(), alphaBitmap.getHeight(), false), offsetXY[0], offsetXY[1], paint);
        alphaBitmap.recycle();
        return dest;
    }

    /**
     * Positions the sub-sticker by setting its top and left margins from the screen size.
     */
    public void centerInParent() {
        // The margins are fractions of the display metrics, for example a 1080x1920 screen gives
        // leftMargin 240 and topMargin 426 after the int cast.
        parentLayout = (FrameLayout) getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) stickerLayout.getLayoutParams();
        params.topMargin = (int) (screenHeight / 4.5);
        params.leftMargin = (int) (screenWidth / 4.5);
        stickerLayout.setLayoutParams(params);
    }

    /**
     * Hides all the control buttons of the sub-sticker: close, rotate, resize, flip, right, bottom and outring.
     */
    public void hideControls() {
        // Undoes the visibility that MoveTouchListener sets on ACTION_DOWN.
        closeButton.setVisibility(View.GONE);
        rotateButton.setVisibility(View.GONE);
        zoomButton.setVisibility(View.GONE);
        flipButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        bottomButton.setVisibility(View.GONE);
        outlineButton.setVisibility(View.GONE);
    }

    /**
     * Sub-sticker contructor
     *
     * @param context    activity hosting the sticker
     * @param imgOptions display options for loading the image
     * @param imageUri   uri of the image to display
     */
    public ClipSticker(Activity context, DisplayImageOptions imgOptions, String imageUri) {
        super(context);
        // The display metrics feed centerInParent, while screenSize from ScreenHelper feeds the
        // default size and the resize limits.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenSize = new ScreenHelper(context).getScreenSize();

        // An alias of this view, so the listeners edit this sticker's own layout params and
        // rotation.
        stickerLayout = this;

        // assign
        imageOptions = imgOptions;
        offsetX = 0;
        offsetY = 0;
        centerX = 0;
        centerY = 0;

        // initlization of the inflating object
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // inflating control our sticker with stickerLayout
        inflater.inflate(LayoutIds.clipsticker, this, true);

        // set default height and width of a sticker
        stickerLayout.setLayoutParams(new FrameLayout.LayoutParams(screenSize[0] / 2, screenSize[0] / 2));

        // init imageview from inflated layout for display image
        imageView = stickerLayout.findViewById(ViewIds.stikerimage);
        // The tag always holds the last colour as an Integer; setImage casts it back, so it must
        // start as an Integer. It starts as opaque white, which the lighting filter leaves
        // unchanged.
        imageView.setTag(Color.WHITE);

        // init button from inflated layout for control sub-sticker
        closeButton = findViewById(ViewIds.close);
        rotateButton = findViewById(ViewIds.rotate);
        zoomButton = findViewById(ViewIds.zoom);
        rightButton = findViewById(ViewIds.right);
        bottomButton = findViewById(ViewIds.bottom);
        flipButton = findViewById(ViewIds.flip);
        outlineButton = findViewById(ViewIds.outring);

        // decode drawable into bitmap
        Bitmap placeholderBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.appicon);
        // The app icon stays visible until ImageLoader finishes its asynchronous load into the
        // same ImageView.
        imageView.setImageBitmap(placeholderBitmap);
        ImageLoader.getInstance().displayImage(imageUri, imageView, imageOptions);
        // set the on touch listener
        imageView.setOnTouchListener(new MoveTouchListener());
        // resize the sub-sticker
        zoomButton.setOnTouchListener(new ScaleTouchListener());
        // change width of sub-sticker
        rightButton.setOnTouchListener(new WidthTouchListener());
        // change height of sub-sticker
        bottomButton.setOnTouchListener(new HeightTouchListener());
        // rotate the sub-sticker
        rotateButton.setOnTouchListener(new RotateTouchListener());
        // delete the sub-sticker
        closeButton.setOnClickListener(new DeleteClickListener());
        // flip the sub-sticker
        flipButton.setOnClickListener(new FlipClickListener());
        // position the sub-sticker inside its parent
        centerInParent();
    }

    /**
     * sub-sticker move listener
     * hold the position of a sub-sticker
     */
    class MoveTouchListener implements OnTouchListener {
        final GestureDetector gestureDetector = new GestureDetector(activity, new DoubleTapIgnoreListener());

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Returning true consumes the touch, so a frozen sticker also blocks views beneath it.
            if (frozen)
                return frozen;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) stickerLayout.getLayoutParams();

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A static flag shared with other code, cleared again when the sticker is
                    // deleted.
                    PermissionHelper.isStickerSelected = true;
                    stickerLayout.performClick();
                    closeButton.setVisibility(View.VISIBLE);
                    rotateButton.setVisibility(View.VISIBLE);
                    zoomButton.setVisibility(View.VISIBLE);
                    flipButton.setVisibility(View.VISIBLE);
                    outlineButton.setVisibility(View.VISIBLE);
                    rightButton.setVisibility(View.VISIBLE);
                    bottomButton.setVisibility(View.VISIBLE);
                    // Storing the touch point relative to the margins keeps the grabbed spot under
                    // the finger. For example, with leftMargin 100 and rawX 250, offsetX becomes
                    // 150, and a later rawX of 300 gives leftMargin 150.
                    offsetX = (int) (motionEvent.getRawX() - params.leftMargin);
                    offsetY = (int) (motionEvent.getRawY() - params.topMargin);
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) motionEvent.getRawX();
                    int y = (int) motionEvent.getRawY();
                    parentLayout = (FrameLayout) getParent();
                    // Each axis is checked on its own, so a move is accepted only while at least
                    // half the sticker stays inside the parent. For example, width 540 in a
                    // 1080-wide parent allows leftMargin strictly between -270 and 810. A blocked
                    // axis keeps its old margin while the other axis still moves, letting the
                    // sticker slide along an edge.
                    if ((x - offsetX) > -(stickerLayout.getWidth() * 1 / 2) && (x - offsetX) < (parentLayout.getWidth() - stickerLayout.getWidth() / 2))
                        params.leftMargin = x - offsetX;
                    if ((y - offsetY) > -(stickerLayout.getHeight() * 1 / 2) && (y - offsetY) < (parentLayout.getHeight() - stickerLayout.getHeight() / 2))
                        params.topMargin = y - offsetY;

                    params.rightMargin = -1000;
                    params.bottomMargin = -1000;
                    stickerLayout.setLayoutParams(params);
                    break;
            }
            stickerLayout.invalidate();
            // The detector sees every event after the move handling; the listener returns true
            // regardless of its result.
            gestureDetector.onTouchEvent(motionEvent);
            return true;
        }

        /**
         * Double taps are reported as not handled, so they trigger no sticker action.
         */
        class DoubleTapIgnoreListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }
        }
    }

    /**
     * resize the sub-sticker height and width by touch listener
     */
    class ScaleTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (frozen)
                return frozen;
            int X = (int) event.getRawX();
            int Y = (int) event.getRawY();
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) stickerLayout.getLayoutParams();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    offsetX = X;
                    offsetY = Y;
                    startWidth = stickerLayout.getWidth();
                    startHeight = stickerLayout.getHeight();
                    int[] location = new int[2];
                    stickerLayout.getLocationOnScreen(location);
                    startLeftMargin = parms.leftMargin;
                    startTopMargin = parms.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Gives the drag direction in degrees, shifted into the range 0 to 360.
                    float angle = (float) Math.toDegrees(Math.atan2(Y - offsetY, X - offsetX));
                    if (angle < 0) {
                        angle += 360;
                    }
                    // Projects the drag onto the sticker's rotated horizontal axis. For example,
                    // at rotation 0 a drag of (30, 40) has length 50 and cos 0.6, so the width
                    // grows by 2 × 30 = 60.
                    int mPlusDiffWidth = (int) (Math.cos(Math.toRadians(angle - stickerLayout.getRotation())) * Math.sqrt((X - offsetX) * (X - offsetX) + (Y - offsetY) * (Y - offsetY)));
                    int w = startWidth + mPlusDiffWidth * 2;
                    // With the same (30, 40) drag, sin is 0.8 and the root is sqrt(30² + 40²) =
                    // 50. That gives 40, so h = startHeight + 80.
                    int mPlusDiffHeight = (int) (Math.sin(Math.toRadians(angle - stickerLayout.getRotation())) * Math.sqrt((mPlusDiffWidth) * (mPlusDiffWidth) + (Y - offsetY) * (Y - offsetY)));
                    int h = startHeight + mPlusDiffHeight * 2;
                    // Both w and h must lie strictly between screenSize[0]/6 and 1.5 ×
                    // screenSize[0], for example between 180 and 1620 for 1080. h only gates the
                    // change, because the height is set to w and the sticker stays square with its
                    // start margins.
                    if (w > (screenSize[0] / 6) && w < (screenSize[0] + screenSize[0] / 2)
                            && h > (screenSize[0] / 6) && h < (screenSize[0] + screenSize[0] / 2)) {
                        parms.width = w;
                        parms.leftMargin = startLeftMargin;
                        parms.height = w;
                        parms.topMargin = startTopMargin;
                    }
                    stickerLayout.setLayoutParams(parms);
                    break;
            }
            stickerLayout.invalidate();
            return true;
        }
    }

    /**
     * for right of a sub-sticker
     * for increase and decrease the width of sub-sticker
     */
    class WidthTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (frozen)
                return frozen;
            int X = (int) event.getRawX();
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) stickerLayout.getLayoutParams();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    offsetX = X;
                    startWidth = stickerLayout.getWidth();
                    startHeight = stickerLayout.getHeight();
                    int[] location = new int[2];
                    stickerLayout.getLocationOnScreen(location);
                    startLeftMargin = parms.leftMargin;
                    startRightMargin = parms.rightMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Width grows by twice the horizontal drag while leftMargin moves left by the
                    // drag, so the centre stays put. For example, width 540 at margin 270 dragged
                    // +20 becomes width 580 at margin 250, and the centre stays at 540.
                    int mPlusDiffWidth = X - offsetX;
                    int w = startWidth + mPlusDiffWidth * 2;
                    // Outside the same limits as scaling, the width and margin keep their old
                    // values, but the params are still reapplied.
                    if (w > (screenSize[0] / 6) && w < (screenSize[0] + screenSize[0] / 2)) {
                        parms.width = w;
                        parms.leftMargin = startLeftMargin - mPlusDiffWidth;
                    }
                    stickerLayout.setLayoutParams(parms);
                    break;
            }
            stickerLayout.invalidate();
            return true;
        }
    }

    /**
     * for bottom of a sub-sticker
     * for increase and decrease the height of sub-sticker
     */
    class HeightTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (frozen)
                return frozen;
            int Y = (int) event.getRawY();
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) stickerLayout.getLayoutParams();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    offsetY = Y;
                    startHeight = stickerLayout.getHeight();
                    int[] location = new int[2];
                    stickerLayout.getLocationOnScreen(location);
                    startTopMargin = parms.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Mirrors the width handle vertically: height changes by twice the drag and
                    // topMargin moves by the drag, keeping the vertical centre fixed.
                    int mPlusDiffHeight = Y - offsetY;
                    int h = startHeight + mPlusDiffHeight * 2;
                    if (h > (screenSize[0] / 6) && h < (screenSize[0] + screenSize[0] / 2)) {
                        parms.height = h;
                        parms.topMargin = startTopMargin - mPlusDiffHeight;
                    }
                    stickerLayout.setLayoutParams(parms);
                    break;
            }
            stickerLayout.invalidate();
            return true;
        }
    }

    /**
     * rotate the sub-sticker.
     */
    class RotateTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (frozen)
                return frozen;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) stickerLayout.getLayoutParams();
            parentLayout = (FrameLayout) getParent();

            int[] location = new int[2];
            parentLayout.getLocationOnScreen(location);

            // Converts to parent coordinates so the values compare directly with the margins.
            int x = ((int) motionEvent.getRawX()) - location[0];
            int y = ((int) motionEvent.getRawY()) - location[1];

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startRotation = stickerLayout.getRotation();
                    // The centre comes from the margins plus half the unrotated size, which is the
                    // default rotation pivot.
                    centerX = layoutParams.leftMargin + getWidth() / 2;
                    centerY = layoutParams.topMargin + getHeight() / 2;
                    offsetX = x - centerX;
                    // y is inverted so atan2 measures angles with up as positive.
                    offsetY = centerY - y;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    double angle2 = Math.toDegrees(Math.atan2(offsetY, offsetX));
                    double angle = Math.toDegrees(Math.atan2(centerY - y, x - centerX));
                    // Start angle minus current angle makes a clockwise drag positive, matching
                    // setRotation. For example, moving from directly right of the centre (0°) to
                    // directly below it (-90°) gives r = 90.
                    int r = (int) (angle2 - angle);
                    // Negative results are folded into 0 to 359 before startRotation is added and
                    // the sum is taken mod 360.
                    if (r < 0) {
                        r = 360 + r;
                    }
                    stickerLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    stickerLayout.setRotation((r + startRotation) % 360);
                    break;
            }
            stickerLayout.invalidate();
            return true;
        }
    }

    /**
     * delte the currently selected sub-sticker(if sticker is freezume is false(frozen=false))
     */
    class DeleteClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (!frozen) {
                // The parent is looked up at click time because the field may be stale or unset.
                parentLayout = (FrameLayout) getParent();
                parentLayout.performClick();
                // The matching ACTION_DOWN set isStickerSelected to true; deleting the sticker clears
                // it.
                parentLayout.removeView(stickerLayout);
                PermissionHelper.isStickerSelected = false;
                // If the background panel is open, it is closed and the menu is restored.
                if (DrawActivity.backgroundLayout.isShown()) {
                    DrawActivity.backgroundLayout.setVisibility(View.GONE);
                    DrawActivity.backgroundLayout.setAnimation(DrawActivity.currentAnimation);
                    DrawActivity.menuLayout.setVisibility(View.VISIBLE);
                    DrawActivity.cancelLayout.setVisibility(View.GONE);
                }
                Log.e("TAG", "size before:" + DrawActivity.stickerColorMap.size());
                Log.e("TAG", "pos :" + DrawActivity.selectedStickerId);

                // Removes the colour entry keyed by DrawActivity.selectedStickerId, which is
                // static activity state and not a field of this sticker.
                if (DrawActivity.stickerColorMap.containsKey(DrawActivity.selectedStickerId)) {
                    DrawActivity.stickerColorMap.remove(DrawActivity.selectedStickerId);
                }
            }
        }
    }

    /**
     * flip the sub-sticker(only two type possible like normal flip and fllaped flip.)
     */
    class FlipClickListener implements OnClickListener {
        /**
         * The count belongs to this listener instance, so each sticker keeps its own flip state.
         */
        public int clickCount = 0;

        @Override
        @SuppressLint("NewApi")
        public void onClick(View v) {
            // The counter advances only while unfrozen. It is reset to 0 after the second click,
            // when the mirroring is undone.
            if (!frozen) {
                clickCount++;
                parentLayout = (FrameLayout) getParent();
                parentLayout.performClick();
                if (clickCount == 1) {
                    // Only the ImageView is mirrored, so the control handles keep their positions.
                    imageView.setScaleX(-1);
                }
                if (clickCount == 2) {
                    imageView.setScaleX(1);
                    clickCount = 0;
                }
            }
        }
    }

    /**
     * set the sub-sticker freeze and unfreeze.
     */
    public void setFreeze(boolean freeze) {
        this.frozen = freeze;
    }

    /**
     * custom on double tap listener for a sticker.
     */
    public interface StickerDoubleTapListener {
    }

    /**
     * Accepts a double tap listener; it is not used.
     */
    public void setOnDoubleTapListener(StickerDoubleTapListener listener) {
    }

    /**
     * Clears only the drawable's filter, while the tag keeps the last colour, so the next setImage
     * applies that colour again.
     */
    public void setTransparent() {
        this.imageView.getDrawable().setColorFilter(null);
    }

    /**
     * To set the color for currently active sub-sticker
     *
     * @param color
     */
    public void setColor(int color) {
        imageView.getDrawable().setColorFilter(null);
        // LightingColorFilter(color, 0) scales each RGB channel by the colour's channel over 255.
        // White leaves the image unchanged, and 0xFFFF0000 keeps only the red channel.
        imageView.getDrawable().setColorFilter(new LightingColorFilter(color, 0));
        // setImage reads this tag back as an Integer.
        imageView.setTag(color);
        // Fires any long-click listener registered on this sticker.
        stickerLayout.performLongClick();

    }

    /**
     * To set image for currently active sub-sticker
     *
     * @param image
     */
    @SuppressLint("NewApi")
    public void setImage(Bitmap image) {
        if (originalBitmap == null) {
            originalBitmap = image;
            shadowBitmap = createShadow(image);
        }
        if (isDisplayed) {
            imageView.setImageBitmap(originalBitmap);
        } else {
            Log.e("TAG", "else :" + originalBitmap);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(originalBitmap);
        }
        // The bitmap drawable has no filter, so opacity and then colour are reapplied. setColor
        // performs its own long click, so each setImage call fires two long clicks.
        imageView.setAlpha(opacity);
        setColor((Integer) imageView.getTag());
        stickerLayout.performLongClick();
    }

    /**
     * To set opocity value for currently active sub-sticker
     *
     * @param opacity
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setOpacity(float opacity) {
        // The value is stored as well as applied so that setImage can restore it.
        this.opacity = opacity;
        imageView.setAlpha(opacity);
    }

    /**
     * To get opacity of a sticker
     *
     * @return the current alpha of the sticker image
     */
    @SuppressLint("NewApi")
    public float getOpacity() {
        // Reads the view's alpha, which matches the field as long as only setOpacity and setImage
        // change it.
        return imageView.getAlpha();
    }
}

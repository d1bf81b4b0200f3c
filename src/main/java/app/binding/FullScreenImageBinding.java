/*
 * Builds a typed holder for the full-screen image layout. The inflate methods inflate that layout,
 * attach it to a parent when asked, and pass the result to bind. bind looks up each required child
 * view by id in a fixed order. The first lookup that returns null leaves a labeled block, and the
 * id of that view names it in a NullPointerException. A successful bind stores every found view in
 * a final field, and getRoot returns the same view that was passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bellelin.smoke.LayoutIds;
import com.bellelin.smoke.ViewIds;

/**
 * Этот класс предоставляет прямой доступ к элементам экрана просмотра изображений на весь экран.
 * Связывает ViewPager с изображениями, кнопками и другими элементами управления.
 * Используется для удобного взаимодействия с элементами интерфейса через один объект.
 */
public final class FullScreenImageBinding implements ViewBinding {

    // Корневой элемент разметки
    @NonNull
    private final LinearLayout rootView;

    // Контейнеры и элементы интерфейса
    @NonNull
    public final LinearLayout contentLayout;  // Контейнер favorite_layout

    // Кнопки для взаимодействия с приложением
    @NonNull
    public final ImageView ivClose;           // Кнопка закрытия пейджера
    @NonNull
    public final ImageView ivDeletePagerItems;  // Кнопка удаления элементов в пейджере
    @NonNull
    public final ImageView ivEmailShare;         // Кнопка отправки по электронной почте
    @NonNull
    public final ImageView ivEmailShare1;        // Дополнительная кнопка для отправки по почте
    @NonNull
    public final ImageView ivFacebookShare;      // Кнопка поделиться в Facebook
    @NonNull
    public final ImageView ivFacebookShare1;     // Дополнительная кнопка для Facebook
    @NonNull
    public final ImageView ivFav;              // Кнопка добавления в избранное
    @NonNull
    public final ImageView ivInstagramShare;     // Кнопка поделиться в Instagram
    @NonNull
    public final ImageView ivInstagramShare1;    // Дополнительная кнопка для Instagram
    @NonNull
    public final ImageView ivShareImage;         // Кнопка поделиться изображением
    @NonNull
    public final ImageView ivUnfav;             // Кнопка удаления из избранного
    @NonNull
    public final ImageView ivWhatsupShare;       // Кнопка поделиться в WhatsApp
    @NonNull
    public final ImageView ivWhatsupShare1;      // Дополнительная кнопка для WhatsApp

    // Контейнеры для разметки
    @NonNull
    public final RelativeLayout llPagerIndicator;  // Контейнер для индикатора пейджера
    /**
     * Bound from the id viewpager1, while the ViewPager itself comes from the id viewpager.
     */
    @NonNull
    public final RelativeLayout viewPagerContainer; // Контейнер для ViewPager

    // Панель инструментов
    @NonNull
    public final Toolbar toolbarTop;              // Верхняя панель с кнопками

    // Индикатор страницы (текущая страница и общее количество страниц)
    @NonNull
    public final TextView tvCurrentPage;          // Отображает текущую страницу пейджера
    @NonNull
    public final TextView tvTotalPage;            // Отображает общее количество страниц

    // ViewPager для показа изображений
    @NonNull
    public final ViewPager viewPager;             // ViewPager для показа изображений

    /**
     * Private, so bind is the only way to build an instance. The parameter order differs from the
     * field order: viewPagerContainer comes last here, after viewPager, and the call in bind
     * passes arguments in this same order.
     */
    private FullScreenImageBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout,
            @NonNull ImageView ivClose,
            @NonNull ImageView ivDeletePagerItems,
            @NonNull ImageView ivEmailShare,
            @NonNull ImageView ivEmailShare1,
            @NonNull ImageView ivFacebookShare,
            @NonNull ImageView ivFacebookShare1,
            @NonNull ImageView ivFav,
            @NonNull ImageView ivInstagramShare,
            @NonNull ImageView ivInstagramShare1,
            @NonNull ImageView ivShareImage,
            @NonNull ImageView ivUnfav,
            @NonNull ImageView ivWhatsupShare,
            @NonNull ImageView ivWhatsupShare1,
            @NonNull RelativeLayout llPagerIndicator,
            @NonNull Toolbar toolbarTop,
            @NonNull TextView tvCurrentPage,
            @NonNull TextView tvTotalPage,
            @NonNull ViewPager viewPager,
            @NonNull RelativeLayout viewPagerContainer) {

        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.ivClose = ivClose;
        this.ivDeletePagerItems = ivDeletePagerItems;
        this.ivEmailShare = ivEmailShare;
        this.ivEmailShare1 = ivEmailShare1;
        this.ivFacebookShare = ivFacebookShare;
        this.ivFacebookShare1 = ivFacebookShare1;
        this.ivFav = ivFav;
        this.ivInstagramShare = ivInstagramShare;
        this.ivInstagramShare1 = ivInstagramShare1;
        this.ivShareImage = ivShareImage;
        this.ivUnfav = ivUnfav;
        this.ivWhatsupShare = ivWhatsupShare;
        this.ivWhatsupShare1 = ivWhatsupShare1;
        this.llPagerIndicator = llPagerIndicator;
        this.toolbarTop = toolbarTop;
        this.tvCurrentPage = tvCurrentPage;
        this.tvTotalPage = tvTotalPage;
        this.viewPager = viewPager;
        this.viewPagerContainer = viewPagerContainer;
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static FullScreenImageBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflating with attachToRoot false makes LayoutInflater return the layout's own root.
        // With true, it would return parent, and bind would then search and cast the parent
        // instead. Passing parent still lets the root's layout attributes be resolved against it.
        View root = inflater.inflate(LayoutIds.activity_full_screen_image, parent, false);
        if (attachToParent) {
            // Attaching is done by hand so that root, not parent, stays the value handed to bind.
            parent.addView(root);
        }
        // Lookups in bind search under root only, so whether root was attached does not change
        // their result.
        return bind(root);
    }

    @NonNull
    public static FullScreenImageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have nothing to build LayoutParams from,
        // and the view is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FullScreenImageBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed.
        int id;
        // Any break missingId jumps past the return to the exception code below. Falling out of
        // the block is otherwise impossible, because the block ends in a return.
        missingId:
        {
            // Each step sets id before the lookup, which keeps the error message in step with the
            // view being sought. findChildViewById is generic, so a view found with the wrong type
            // fails with a ClassCastException at the assignment rather than returning null.
            id = ViewIds.favorite_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;

            id = ViewIds.iv_close_pager;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) break missingId;

            id = ViewIds.iv_delete_pager_items;
            ImageView ivDeletePagerItems = ViewBindings.findChildViewById(rootView, id);
            if (ivDeletePagerItems == null) break missingId;

            id = ViewIds.iv_email_share;
            ImageView ivEmailShare = ViewBindings.findChildViewById(rootView, id);
            if (ivEmailShare == null) break missingId;

            id = ViewIds.iv_email_share1;
            ImageView ivEmailShare1 = ViewBindings.findChildViewById(rootView, id);
            if (ivEmailShare1 == null) break missingId;

            id = ViewIds.iv_facebook_share;
            ImageView ivFacebookShare = ViewBindings.findChildViewById(rootView, id);
            if (ivFacebookShare == null) break missingId;

            id = ViewIds.iv_facebook_share1;
            ImageView ivFacebookShare1 = ViewBindings.findChildViewById(rootView, id);
            if (ivFacebookShare1 == null) break missingId;

            id = ViewIds.iv_fav;
            ImageView ivFav = ViewBindings.findChildViewById(rootView, id);
            if (ivFav == null) break missingId;

            id = ViewIds.iv_instagram_share;
            ImageView ivInstagramShare = ViewBindings.findChildViewById(rootView, id);
            if (ivInstagramShare == null) break missingId;

            id = ViewIds.iv_instagram_share1;
            ImageView ivInstagramShare1 = ViewBindings.findChildViewById(rootView, id);
            if (ivInstagramShare1 == null) break missingId;

            id = ViewIds.iv_share_image;
            ImageView ivShareImage = ViewBindings.findChildViewById(rootView, id);
            if (ivShareImage == null) break missingId;

            id = ViewIds.iv_unfav;
            ImageView ivUnfav = ViewBindings.findChildViewById(rootView, id);
            if (ivUnfav == null) break missingId;

            id = ViewIds.iv_whatsup_share;
            ImageView ivWhatsupShare = ViewBindings.findChildViewById(rootView, id);
            if (ivWhatsupShare == null) break missingId;

            id = ViewIds.iv_whatsup_share1;
            ImageView ivWhatsupShare1 = ViewBindings.findChildViewById(rootView, id);
            if (ivWhatsupShare1 == null) break missingId;

            // The pager indicator is a RelativeLayout. Its page texts are bound separately from
            // tv_current_page and tv_total_page.
            id = ViewIds.ll_pager_indicator;
            RelativeLayout llPagerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (llPagerIndicator == null) break missingId;

            id = ViewIds.toolbar_top;
            Toolbar toolbarTop = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTop == null) break missingId;

            // Example: if tv_current_page is absent, the sixteen lookups before it succeed, id
            // holds ViewIds.tv_current_page at the break, and the exception names that id.
            id = ViewIds.tv_current_page;
            TextView tvCurrentPage = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentPage == null) break missingId;

            id = ViewIds.tv_total_page;
            TextView tvTotalPage = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalPage == null) break missingId;

            // The ViewPager is bound from the id viewpager. The next lookup uses viewpager1 for
            // the RelativeLayout container, so the two ids must not be swapped.
            id = ViewIds.viewpager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) break missingId;

            id = ViewIds.viewpager1;
            RelativeLayout viewPagerContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerContainer == null) break missingId;

            // The root cast to LinearLayout runs only after all twenty child lookups have
            // succeeded. A root of another type therefore fails with a ClassCastException, not
            // with the missing-view message.
            return new FullScreenImageBinding(
                    (LinearLayout) rootView,
                    contentLayout,
                    ivClose,
                    ivDeletePagerItems,
                    ivEmailShare,
                    ivEmailShare1,
                    ivFacebookShare,
                    ivFacebookShare1,
                    ivFav,
                    ivInstagramShare,
                    ivInstagramShare1,
                    ivShareImage,
                    ivUnfav,
                    ivWhatsupShare,
                    ivWhatsupShare1,
                    llPagerIndicator,
                    toolbarTop,
                    tvCurrentPage,
                    tvTotalPage,
                    viewPager,
                    viewPagerContainer);
        }
        // Reached only through a break. getResourceName returns the name in package:type/entry
        // form, and it throws Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException to match the fields' non-null
        // contract, so callers see the first absent view only, never a list of them.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // The same object that bind received, so it is the inflated layout root, not the parent
        // that inflate may have attached it to.
        return rootView;
    }
}

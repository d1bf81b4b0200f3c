package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellelin.smoke.LayoutIds;
import com.bellelin.smoke.ViewIds;

/**
 * Этот класс предоставляет прямой доступ к элементам экрана для активности обрезки изображений.
 * Связывает корневой контейнер, контейнер рекламы и контейнер для содержимого.
 * Позволяет напрямую обращаться к различным элементам интерфейса активности через один объект.
 */
public final class CropBinding implements ViewBinding {

    // Корневой элемент разметки для активности обрезки
    private final @NonNull LinearLayout rootView;
    // Тот же корневой LinearLayout, доступный как публичное поле
    public final @NonNull LinearLayout contentLayout;
    // Контейнер для рекламных элементов
    public final @NonNull FrameLayout adViewContainer;
    // Контейнер для элементов пользовательского интерфейса, связанных с обрезкой
    public final @NonNull FrameLayout containerFrame;

    /**
     * Конструктор класса, который связывает элементы экрана с кодом.
     *
     * @param rootView         корневой элемент разметки
     * @param contentLayout    тот же корневой элемент разметки
     * @param adViewContainer  контейнер для рекламы
     * @param container        контейнер для элементов обрезки
     */
    private CropBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout,
            @NonNull FrameLayout adViewContainer,
            @NonNull FrameLayout container) {

        this.rootView = rootView;
        // contentLayout is the same LinearLayout object as rootView, because bind passes the root
        // for both. Changes made through either field affect one view.
        this.contentLayout = contentLayout;
        this.adViewContainer = adViewContainer;
        this.containerFrame = container;
    }

    /**
     * Метод, который "надувает" макет (преобразует XML в пользовательский интерфейс).
     *
     * @param inflater   сервис, который используется для "надувания"
     * @param parent     родительский элемент, куда будет добавлен макет (может быть null)
     * @param attachToParent нужно ли добавлять макет к родительскому элементу
     * @return возвращает объект с привязанными элементами макета
     */
    public static @NonNull CropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // "Надувает" макет для экрана обрезки изображений
        View root = inflater.inflate(LayoutIds.activity_crop, parent, false);
        // The inflater is always called with attachToParent false, so the parent only supplies
        // layout parameters and attaching happens here. Passing true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Метод, который "надувает" макет без родительского элемента.
     *
     * @param inflater сервис, который используется для "надувания"
     * @return возвращает объект с привязанными элементами макета
     */
    public static @NonNull CropBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout parameters from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    /**
     * Метод, который связывает макет с элементами кода.
     *
     * @param rootView корневой элемент разметки
     * @return возвращает объект с привязанными элементами макета
     */
    public static @NonNull CropBinding bind(@NonNull View rootView) {
        // Each required view is searched among the descendants of rootView. A missing one stops
        // binding with a NullPointerException that names the resource ID, so the layout and these
        // IDs must stay in step.
        @SuppressWarnings("ResourceType")
        // Находим контейнер для рекламы по ID
        FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, ViewIds.ad_view_container);
        if (adViewContainer == null) {
            // Если контейнер для рекламы не найден, выбрасываем исключение
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(ViewIds.ad_view_container)));
        }

        // Находим контейнер для элементов обрезки
        FrameLayout container = ViewBindings.findChildViewById(rootView, ViewIds.container);
        // If the view found under an ID has a different type, the generic lookup fails with
        // ClassCastException at this assignment.
        if (container == null) {
            // Если контейнер для обрезки не найден, выбрасываем исключение
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(ViewIds.container)));
        }

        // Возвращаем объект с привязанными элементами
        return new CropBinding((LinearLayout) rootView, (LinearLayout) rootView, adViewContainer, container);
    }

    /**
     * Метод, который возвращает корневой элемент макета.
     *
     * @return корневой элемент разметки
     */
    @Override
    public @NonNull LinearLayout getRoot() {
        // This is the same object as contentLayout. It is also the view passed to bind, cast to
        // LinearLayout, so any other root type fails there.
        return rootView;
    }
}

package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellelin.smoke.LayoutIds;
import com.bellelin.smoke.ViewIds;
import com.eyalbira.loadingdots.LoadingDots;

/**
 * Этот класс предоставляет доступ к элементам экрана для загрузочного экрана.
 * Связывает индикатор загрузки (анимация точек), спиннер загрузки и текст для прогресса.
 * Помогает удобно управлять этими элементами через один объект в коде.
 */
@SuppressWarnings("ALL")
public final class SplashScreenBinding implements ViewBinding {

    // Корневой элемент разметки (LinearLayout) загрузочного экрана
    @NonNull
    private final LinearLayout rootView;

    // Индикатор загрузки (анимация точек, может показывать, что загрузка идет)
    @NonNull
    public final LoadingDots loadingDots;

    // Спиннер, который показывает процесс загрузки
    @NonNull
    public final ProgressBar progressBar;

    // Текст, который может показывать информацию о загрузке
    @NonNull
    public final TextView tvLoading;

    // Приватный конструктор, который инициализирует все компоненты разметки
    private SplashScreenBinding(
            @NonNull LinearLayout rootView,
            @NonNull LoadingDots loadingDots,
            @NonNull ProgressBar progressBar,
            @NonNull TextView tvLoading) {
        this.rootView = rootView; // Корневой элемент разметки для экрана загрузки
        this.loadingDots = loadingDots; // Индикатор загрузки (например, точки)
        this.progressBar = progressBar; // Спиннер, показывающий процесс загрузки
        this.tvLoading = tvLoading; // Текст, отображающий информацию о загрузке
    }

    // Метод для "надувания" или создания разметки из XML файла (activity_splash_screen)
    @NonNull
    public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Получаем корневой элемент разметки из XML файла
        View root = inflater.inflate(LayoutIds.activity_splash_screen, parent, false);
        // The inflater above always receives false, so the parent only supplies layout parameters.
        // Passing true requires a non-null parent.
        if (attachToParent) {
            // Если нужно, добавляем эту разметку в родительский контейнер
            parent.addView(root);
        }
        // Возвращаем объект, который связывает разметку с элементами кода
        return bind(root);
    }

    // Метод для быстрого создания разметки без родительского контейнера
    @NonNull
    public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    // Метод для связывания всех элементов разметки с кодом (ViewBinding)
    @NonNull
    public static SplashScreenBinding bind(@NonNull View rootView) {
        // id always holds the ID currently being looked up, so the error path reports the first
        // missing view in lookup order.
        int id;
        missingId:
        {
            // Получаем ID индикатора загрузки (точки)
            id = ViewIds.process_dots;
            // The field loadingDots is bound from ID process_dots, so the names differ. If that ID
            // belongs to a view of another type, this assignment throws ClassCastException.
            LoadingDots loadingDots = ViewBindings.findChildViewById(rootView, id);
            if (loadingDots == null) break missingId; // Если не удалось найти, переходим к ошибке

            // Получаем ID спиннера (progressBar)
            id = ViewIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId; // Если не удалось найти, переходим к ошибке

            // Получаем ID текста, который будет показывать информацию о загрузке
            id = ViewIds.tv_loading;
            TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) break missingId; // Если не удалось найти, переходим к ошибке

            // Если все элементы найдены успешно, создаем объект SplashScreenBinding
            return new SplashScreenBinding(
                    (LinearLayout) rootView, // Приводим к типу LinearLayout для корневого элемента
                    loadingDots, // Привязываем индикатор загрузки
                    progressBar, // Привязываем спиннер
                    tvLoading // Привязываем текст для загрузки
            );
        }
        // Если какой-то ID не был найден, выбрасываем исключение
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException whose message carries the full
        // resource name. getResourceName throws Resources.NotFoundException for an unknown ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // This is the view passed to bind, cast to LinearLayout there, so a root of any other type
        // fails during binding.
        return rootView;
    }
}

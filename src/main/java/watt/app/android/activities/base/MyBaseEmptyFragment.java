package watt.app.android.activities.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import watt.app.android.databinding.FragmentMyBaseEmptyBinding;

/**
 * Minimal fragment over FragmentMyBaseEmptyBinding, on top of MyBaseFragment.
 */
public class MyBaseEmptyFragment extends MyBaseFragment {

    FragmentMyBaseEmptyBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container, because the fragment manager adds the returned root
        // itself.
        binding = FragmentMyBaseEmptyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /*
     * 這行程式碼解釋
     * Android 在使用 fragment 時是保持住 fragment 本身
     * 但是會銷毀 fragment 上的 View 元件
     * 所以我們在 fragments 要結束前將 binding 的參數清空才能完全徹底釋放資源
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //將物件清空
        binding = null;
    }

    /**
     * onCreateView 後，所有 view 都初始化完成，可以進行初始化。
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Adds nothing beyond super; subclasses initialise views here, once binding is set.
        super.onViewCreated(view, savedInstanceState);
    }
}

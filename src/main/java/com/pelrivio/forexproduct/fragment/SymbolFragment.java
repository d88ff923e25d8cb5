/*
 * Lists symbols of one type grouped under pinyin first-letter headers, with a side letter bar that
 * scrolls to each group, and returns a tapped symbol to the host activity as its result.
 * newInstance packs the type, the already-selected products and the checkbox flag into arguments.
 * onCreate loads symbols from SymbolRepository, and onCreateView builds displayItems and the
 * letter-to-position map before setupList wires the adapter, taps and letter bar. Already-selected
 * products mark items as checked and count toward a limit of 20.
 */
package com.pelrivio.forexproduct.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelrivio.R;
import com.pelrivio.base.BaseFragment;
import com.pelrivio.bean.SymbolBean;
import com.pelrivio.bean.forex.ForexProuductBean;
import com.pelrivio.bean.forex.Symbol;
import com.pelrivio.forexproduct.adapters.SymbolAdapter;
import com.pelrivio.forexproduct.entity.SymbolItem;
import com.pelrivio.forexproduct.symbols.SymbolRepository;
import com.pelrivio.forexproduct.util.DividerDecoration;
import com.pelrivio.util.LogUtil;
import com.pelrivio.view.SideLetterBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SymbolFragment extends BaseFragment {
    RecyclerView recyclerView;
    SymbolRepository symbolRepository;
    /**
     * 产品分类
     */
    private int symbolType;
    /**
     * Loaded in onCreate: type 5 loads every symbol, and any other type is filtered through the
     * repository.
     */
    private List<Symbol> symbols;
    private List<ForexProuductBean> selectedProducts;
    private SymbolAdapter adapter;
    private TextView overlayText;
    private SideLetterBar letterBar;
    /**
     * Keyed by symbol_en and filled from selectedProducts; it decides which items show as checked
     * and enforces the 20-product limit.
     */
    private HashMap<String, SymbolBean> selectedMap = new HashMap<>();
    /**
     * Flat list that mixes header items and symbol items; the letter map stores indices into this
     * list, without the adapter's header view.
     */
    final List<SymbolItem> displayItems = new ArrayList<>();
    private boolean showCheckbox = true;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param symbolType 产品类型.
     * @param selectedProducts 已选产品.
     * @param showCheckbox 是否显示复选框.
     * @return A new instance of fragment SymbolFragment.
     */
    public static SymbolFragment newInstance(int symbolType, ArrayList<ForexProuductBean> selectedProducts, boolean showCheckbox) {
        // The keys param1 to param3 must match the ones read in onCreate.
        SymbolFragment fragment = new SymbolFragment();
        Bundle args = new Bundle();
        args.putInt("param1", symbolType);
        args.putParcelableArrayList("param2", selectedProducts);
        args.putBoolean("param3", showCheckbox);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        symbolRepository = SymbolRepository.getInstance(getActivity());
        // Without arguments, the type stays 0, selectedProducts stays null and showCheckbox stays
        // true.
        if (getArguments() != null) {
            symbolType = getArguments().getInt("param1");
            selectedProducts = getArguments().getParcelableArrayList("param2");
            showCheckbox = getArguments().getBoolean("param3");
        }
        Log.e(tag, "onCreate: " + symbolType);
        if (5 == symbolType) {
            symbols = symbolRepository.getAllSymbols();
        } else{
            symbols = symbolRepository.getSymbolsByType(symbolType);
            Log.e(tag, "onCreate: "+symbols.size() );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_symbol, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initViews(View root) {
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        overlayText = (TextView) root.findViewById(R.id.tv_letter_overlay);
        letterBar = (SideLetterBar) root.findViewById(R.id.side_letter_bar);
        // A null selectedProducts throws inside the try, is printed, and leaves selectedMap empty;
        // a repeated symbol_en overwrites the earlier entry.
        try {
            for (int i = 0; i < selectedProducts.size(); i++) {
                selectedMap.put(selectedProducts.get(i).symbol_en, new SymbolBean(selectedProducts.get(i).symbol_zh, selectedProducts.get(i).symbol_en));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        Symbol symbol = new Symbol();


        Set<String> letterSet = new HashSet<>();
        //该集合用来装首字母在不同位置中
        HashMap<String, Integer> indexs = new HashMap<>();


        // A letter's header is added only at its first occurrence, and its index in displayItems
        // is recorded. Later symbols with the same letter are appended wherever they fall, so each
        // group stays together only if the symbols arrive ordered by letter.
        for (int i = 0; i < symbols.size(); i++) {
            Symbol s = symbols.get(i);
            // The first character of symbol_cn goes through Pinyin.toPinyin, and the first character of the
            // upper-cased result is the group letter. An empty symbol_cn throws here.
            String firstLetter = String.valueOf(com.github.promeg.pinyinhelper.Pinyin.toPinyin(s.getSymbol_cn().charAt(0)).toUpperCase().charAt(0));


            if (showCheckbox) {
                if (!letterSet.contains(firstLetter)) {
                    indexs.put(firstLetter, displayItems.size());
                    displayItems.add(new SymbolItem(true, firstLetter.toString()));
                    letterSet.add(firstLetter);

                    // An item shows as checked when its symbol_en is already in selectedMap.
                    boolean isSelected = selectedMap.containsKey(s.getSymbol_en());


                    displayItems.add(new SymbolItem(s, isSelected));
                } else {
                    boolean isSelected = selectedMap.containsKey(s.getSymbol_en());
                    displayItems.add(new SymbolItem(s, isSelected));
                }
            } else {
                if (!letterSet.contains(firstLetter)) {
                    indexs.put(firstLetter, displayItems.size());
                    displayItems.add(new SymbolItem(true, firstLetter.toString()));
                    letterSet.add(firstLetter);

                    // Without checkboxes, no item is ever marked as checked, so any tap can return
                    // its symbol unless the 20 limit applies.
                    boolean isSelected = false;

                    displayItems.add(new SymbolItem(s, isSelected));
                } else {
                    boolean isSelected = false;
                    displayItems.add(new SymbolItem(s, isSelected));
                }
                //不显示Checkbox的产品不需要判断已选

            }

        }
        // The letters are sorted for the bar, independently of the order in which headers appear
        // in the list.
        String[] letters = letterSet.toArray(new String[0]);
        Arrays.sort(letters);
        setupList(indexs, letters);
    }

    private void setupList(final HashMap<String, Integer> positions, String[] letters) {


        adapter = new SymbolAdapter(displayItems);
        View header = new View(getActivity());
        // The empty header view shifts adapter positions by getHeaderLayoutCount, and the letter
        // listener adds that offset.
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);
        adapter.addFooterView(new View(getActivity()));
        recyclerView.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new DividerDecoration(getActivity(), R.mipmap.bg_line));

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a header row does nothing.
                if (displayItems.get(position).isHeader) {
                    return;
                }
                // Only unchecked symbols act; tapping a checked one does nothing.
                boolean isAdd = (!displayItems.get(position).isChecked());
                Symbol s = displayItems.get(position).symbol;
                if (isAdd) {
                    // Once 20 products are selected, a symbol not already in the map is refused
                    // with a toast.
                    if (selectedMap.size() >= 20 && !selectedMap.containsKey(s.getSymbol_en())) {
                        //超过20个添加提示
                        showToastMessage("最大只能添加20个产品");
                        return;
                    }
                    // The chosen symbol goes back as the "symbol" extra with RESULT_OK, and the
                    // host activity closes, so one tap picks one symbol.
                    Intent intent = new Intent();
                    intent.putExtra("symbol", new SymbolBean(s.getSymbol_cn(), s.getSymbol_en()));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
        adapter.notifyDataSetChanged();
        letterBar.setLetters(letters);
        letterBar.setOverlay(overlayText);
        letterBar.setOnLetterChangedListener(new SideLetterBar.LetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                LogUtil.i(tag, "onLetterChanged: " + letter);
                Integer position = positions.get(letter);
                // An unknown letter gives -1. Example: a letter stored at index 5, with one header
                // view, scrolls to adapter position 6.
                int adapterPosition = position == null ? -1 : position + adapter.getHeaderLayoutCount();

                LogUtil.i(tag, "onLetterChanged: 移动到位置==" + position);
                LogUtil.i(tag, "onLetterChanged: 数组总长度==" + displayItems.size());
                LogUtil.i(tag, "onLetterChanged: layoutManager ==" + layoutManager.findFirstVisibleItemPosition());
                LogUtil.i(tag, "onLetterChanged: layoutManager XXX" + layoutManager.findLastVisibleItemPosition());

                layoutManager.scrollToPositionWithOffset(adapterPosition, 0);
                // setStackFromEnd(true) is applied after each letter-driven scroll.
                layoutManager.setStackFromEnd(true);


            }
        });


        LogUtil.i(tag, "onResume: " + this + "mLetterBar" + letterBar);

        // Types 2 and 3 hide the bar with INVISIBLE, which keeps its space in the layout.
        if (2 != symbolType && 3 != symbolType) {
            letterBar.setVisibility(View.VISIBLE);

        } else {
            letterBar.setVisibility(View.INVISIBLE);

        }

    }

}

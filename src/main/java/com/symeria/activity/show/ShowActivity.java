/*
 * Shows a paged list of performances that can be filtered by parent type, child type and sort
 * order. Each fetch runs on its own worker thread and reports back through one main-thread
 * Handler: code 10 appends a page of items, 11 replaces the child-type list, and 50, 55 and 400
 * show a fixed message in the loading box. initView must run before initData, which reads the type
 * menu and the chosen type from the intent, starts the first fetch and then attaches the
 * listeners. The type and sort popups, pull-to-refresh and load-more all share fuTypeId, ziTypeId,
 * sortType and curPageNo, and reset the page to 1 and clear the item list before fetching again.
 */
package com.symeria.activity.show;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.adapter.ShowActivityAdapter;
import com.symeria.adapter.ShowSubAdapter;
import com.symeria.adapter.ShowTypeAdapter;
import com.symeria.adapter.SortAdapter;
import com.symeria.ajframe.R;
import com.symeria.impl.IShowManager;
import com.symeria.impl.ImplShowManager;
import com.symeria.model.BYinfo;
import com.symeria.model.OrderForCard;
import com.symeria.model.TPerformItemPage;
import com.symeria.model.TPerformType;
import com.symeria.util.CustException;
import com.symeria.view.loading.DynamicBox;
import com.symeria.widget.TopBar;
import com.symeria.widget.XListView;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click listener itself, so onClick dispatches the top-bar controls and the two
 * filter labels by view id.
 */
public class ShowActivity extends BaseActivity implements View.OnClickListener{
    private PopupWindow popupWindow,popOrder;
    private ShowActivityAdapter adapter;
    private ShowTypeAdapter typeAdapter;
    private ShowSubAdapter subAdapter;
    private SortAdapter orderAdapter;
    /**
     * Parent type id sent to findPerforms; an empty string means no parent filter, and both the
     * synthetic "-100" 全部 entry and the menu id "-1" map to it.
     */
    private String fuTypeId = "";// ""全部
    /**
     * Child type id sent to findPerforms; empty means every child of the chosen parent.
     */
    private String ziTypeId = "";
    /**
     * Sort code taken from the chosen OrderForCard: "0" for 智能排序 or "1" for 评分最高.
     */
    private String sortType = "0";

    private ListView listViewLocal, listViewSub, listViewOrder;
    private List<TPerformType> allMenu ,subType;
    /**
     * Items from every page loaded so far; the list adapter is built over this same list, so it is
     * changed in place and then notified.
     */
    private List<TPerformItemPage> all;
    private List<OrderForCard> allOrder;
    /**
     * Current parent and child choices; they start as empty TPerformType objects rather than null,
     * so setOrder's checks on the type id still apply.
     */
    private TPerformType menu,typeSelect,subSelect;
    private XListView listView;
    private ImageButton leftButton,rightButton;
    private TextView leftTv,rightTv;
    private TextView layoutType, layoutSort;
    private Handler handler;
    private LiteOrm liteOrm;
    private TopBar topBar;
    private String PHONETYPE,IMEI;
    /**
     * One-based page number, sent as a string with a page size of "10".
     */
    private int curPageNo = 1;
    private DynamicBox dynamicBox;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        typeSelect = new TPerformType();
        subSelect = new TPerformType();
        // Created on the main thread in onCreate, so messages posted from worker threads update
        // the views here.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    // Codes 50, 55 and 400 each replace the list with the DynamicBox exception
                    // layout, showing a fixed message with an empty title; getFindPerforms' catch
                    // block is what posts 55.
                    case 50:
                        dynamicBox.setOtherExceptionMessage("用户过期");
                        dynamicBox.setOtherExceptionTitle("");
                        dynamicBox.setOtherExceptionVisibility(View.GONE);
                        dynamicBox.showExceptionLayout();
                        break;
                    // A page of results is appended to all; the adapter is created and attached
                    // only when the first page arrives.
                    case 10:
                        List<TPerformItemPage> data = (List<TPerformItemPage>) msg.obj;
                        for(TPerformItemPage iterm:data){
                            all.add(iterm);
                        }
                        Log.i("select--",""+all.size());
                        dynamicBox.hideAll();
                        if(adapter==null){
                            adapter = new ShowActivityAdapter(ShowActivity.this,all);
                            listView.setAdapter(adapter);
                        }
                        // Load-more is turned on only when the accumulated total exceeds 9. A
                        // first page of 7 items leaves it off, while a full page of 10 turns it
                        // on.
                        if(all.size()<=9){
                            listView.setPullLoadEnable(false);
                        }else{
                            listView.setPullLoadEnable(true);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    // The child list is refilled in place, so the ShowSubAdapter keeps pointing at
                    // the same list; its adapter is created on the first delivery, which needs
                    // listViewSub from setArea.
                    case 11:
                        subType.clear();
                        List<TPerformType> types = (List<TPerformType>) msg.obj;
                        for(TPerformType type : types){
                            subType.add(type);
                        }
                        if(subAdapter==null){
                            setSubAdapter();
                        }
                        subAdapter.notifyDataSetChanged();
                        break;
                    case 55:
                        dynamicBox.setOtherExceptionMessage("暂无演出信息");
                        dynamicBox.setOtherExceptionTitle("");
                        dynamicBox.setOtherExceptionVisibility(View.GONE);
                        dynamicBox.showExceptionLayout();
                        break;
                    case 400:
                        dynamicBox.setOtherExceptionMessage("连接超时");
                        dynamicBox.setOtherExceptionTitle("");
                        dynamicBox.setOtherExceptionVisibility(View.GONE);
                        dynamicBox.showExceptionLayout();
                        break;
                }
            }
        };
        // The handler and initData both use the views that initView looks up, so this order is
        // required.
        initView();//初始化控件
        initData();//加载数据
    }

    private void initData() {
        // Opens the cascade LiteOrm database "jy.db" once, with debug logging turned on; getSub
        // reads child types from it.
        if(liteOrm==null){
            liteOrm = LiteOrm.newCascadeInstance(this,"jy.db");
            liteOrm.setDebugged(true);
        }
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        leftTv.setText("  ");
        leftTv.setOnClickListener(this);
        // The lists are created before the intent is read, so later code can clear and add to
        // them; allMenu is then replaced by the intent extra.
        all = new ArrayList<TPerformItemPage>();
        allMenu = new ArrayList<TPerformType>();
        subType = new ArrayList<>();
        allOrder = new ArrayList<>();
        // The "menu" extra holds the parent types. Its last element is dropped and a "-100" 全部
        // entry is put first, so [A, B, X] becomes [全部, A, B].
        allMenu = (List<TPerformType>) getIntent().getSerializableExtra("menu");
        if(allMenu!=null){
            allMenu.remove(allMenu.size()-1);
            TPerformType all = new TPerformType("-100","全部","0","");
            allMenu.add(0,all);
        }
        // "ShowMenu" is the type the user opened. If it is absent, a toast appears and the method
        // returns before lister(), so neither the filter labels nor the pull listeners are
        // attached.
        menu = (TPerformType) getIntent().getSerializableExtra("ShowMenu");
        if(menu==null){
            Toast.makeText(this,"获取类型数据为空",0).show();
            return;
        }else{//有选择
            topBar.getTitleButton().setText(menu.getTypeName());
            typeSelect = menu;
            layoutType.setText(menu.getTypeName());
            // Id "-1" fetches with both type ids empty and leaves fuTypeId at its initial empty
            // value.
            if(menu.getTypeId().trim().equals("-1")){
                //搜索全部
                getFindPerforms("","",sortType,""+curPageNo);
            }else{
                fuTypeId = menu.getTypeId();
                getFindPerforms(fuTypeId,ziTypeId,sortType,""+curPageNo);
            }
        }
        lister();
    }

    /**
     * Attaches the two filter labels and the XListView's pull-to-refresh, load-more and row-click
     * handlers.
     */
    private void lister() {
        layoutSort.setOnClickListener(this);
        layoutType.setOnClickListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                curPageNo = 1;
                all.clear();
                getFindPerforms(fuTypeId,ziTypeId,sortType,""+curPageNo);
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                curPageNo++;
                getFindPerforms(fuTypeId,ziTypeId,sortType,""+curPageNo);
                adapter.notifyDataSetChanged();
                listView.stopLoadMore();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(ShowActivity.this,ItemIntroduceActivity.class);
                intent.putExtra("type", (Serializable) all.get(position - 1));
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the type popup on the first call and only toggles it on later calls. It is placed
     * below the top bar, the label and the status bar: 120 + 90 + 60 gives yPos 270 px. Its height
     * is the screen height minus twice (bar + label): 1920 − 2 × 210 = 1500.
     */
    private void setArea(View v) {//获取分类
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int xPos = 0;
        int yPos = topBar.getHeight()+layoutType.getHeight()+statusBarHeight;
        View view = LayoutInflater.from(this).inflate(R.layout.movie_select_area, null);
        listViewLocal = (ListView) view.findViewById(R.id.province);
        listViewSub = (ListView) view.findViewById(R.id.county);
        int winHeight = getWindowManager().getDefaultDisplay().getHeight()-(topBar.getHeight()+layoutType.getHeight())*2;
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, winHeight, false);// 创建!!!!
            ColorDrawable dw = new ColorDrawable(0x0000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.update();
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAtLocation(v, Gravity.TOP, xPos, yPos);
            }
            // Fills the parent list. On first creation this also selects the parent whose name
            // matches the label and loads its children.
            setTypeAdapter();
            // When the opening type is the "-100" entry, the child list holds only the single 全部
            // row.
            if(menu.getTypeId().equals("-100")){
                getAllSub();
            }

            listViewLocal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A parent click highlights the row and reloads only the children. For 全部 it
                    // also empties the performance list, but no fetch is issued until a child is
                    // picked.
                    typeAdapter.setSelBgc(view,position);
                    typeAdapter.notifyDataSetChanged();
                    subType.clear();
                    typeSelect = allMenu.get(position);
                    //判断是否是全部
                    if(typeSelect.getTypeId().equals("-100")){//全部
                        all.clear();
                        getAllSub();
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }

                    }else{
                        getSub();
                    }
                }
            });
            //指定子分类item点击事件
            listViewSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    subAdapter.setSelBac(view,position);
                    subAdapter.notifyDataSetChanged();
                    subSelect = subType.get(position);//默认值为全部
                    curPageNo = 1;
                    all.clear();
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                    ziTypeId = subSelect.getTypeId();
                    fuTypeId = typeSelect.getTypeId();
                    // A 全部 parent means no parent filter, so an empty fuTypeId is sent.
                    if(typeSelect.getTypeId().equals("-100")){
                        fuTypeId = "";
                    }
                    // A 全部 child sends an empty ziTypeId, which filters by the parent alone.
                    if(subSelect.getTypeId().equals("-100")){
                        //只要全部 要判断是父分类的全部或是子分类全部
                        if(fuTypeId.equals("-100")&&ziTypeId.equals("-100")){
                            getAllSub();
                        }
                        //传递父分类 子id为空
                        ziTypeId = "";
                        getFindPerforms(fuTypeId,ziTypeId,sortType,""+curPageNo);
                    }else{
                        getFindPerforms(fuTypeId,ziTypeId,sortType,""+curPageNo);
                    }
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // The label shows the parent name when the child is 全部, and the child name
                    // otherwise.
                    if(subType.get(position).getTypeName().equals("全部")){
                        layoutType.setText(typeSelect.getTypeName());
                    }else{
                        layoutType.setText(subType.get(position).getTypeName());
                    }
                }
            });
        }else{
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAtLocation(v, Gravity.TOP, xPos, yPos);
            }
        }
    }

    /**
     * Builds the sort popup on the first call and only toggles it afterwards. It is full width and
     * one third of the space below the label: with a 1920 px screen and yPos 270 the height is
     * 1650 / 3 = 550.
     */
    private void setOrder(View v){//排序
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int xPos = 0;
        int yPos = topBar.getHeight()+layoutSort.getHeight()+statusBarHeight;
        View view = LayoutInflater.from(this).inflate(R.layout.card_shaixuan_sort, null);
        listViewOrder = (ListView) view.findViewById(R.id.card_shaixuan_sort_select);
        int winHeight = (getWindowManager().getDefaultDisplay().getHeight())-yPos;
        if (popOrder == null) {
            popOrder = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, winHeight/3, false);// 创建!!!!
            popOrder.setBackgroundDrawable(new BitmapDrawable());
            popOrder.setOutsideTouchable(true);
            popOrder.setFocusable(true);
            if (popOrder.isShowing()) {
                popOrder.dismiss();
            } else {
                popOrder.showAtLocation(v, Gravity.TOP, xPos, yPos);
            }

            listViewOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A sort click updates the label, closes the popup, resets the page and stores
                    // the sort code. Both type ids are then worked out again from the current
                    // choices, with a null id or "-100" becoming empty.
                    orderAdapter.setSelBac(view,position);
                    layoutSort.setText(allOrder.get(position).getDesc());
                    if (popOrder.isShowing()) {
                        popOrder.dismiss();
                    }
                    curPageNo = 1;
                    all.clear();
                    sortType = allOrder.get(position).getCode();
                    if(typeSelect ==null){
                        fuTypeId = "";
                    }else{
                        if (typeSelect.getTypeId() == null) {
                            fuTypeId = "";
                        } else if (typeSelect.getTypeId().equals("-100")) {
                            fuTypeId = "";
                        } else {
                            fuTypeId = typeSelect.getTypeId();
                        }
                    }
                    if(subSelect==null){
                        ziTypeId = "";
                    }else{
                        if (subSelect.getTypeId() == null) {
                            ziTypeId = "";
                        } else if (subSelect.getTypeId().equals("-100")) {
                            ziTypeId = "";
                        } else {
                            ziTypeId = subSelect.getTypeId();
                        }
                    }
                    getFindPerforms(fuTypeId,ziTypeId,sortType,""+curPageNo);
                    Log.i("sort","type:"+fuTypeId+"|||sub:"+ziTypeId);
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }else{
            if (popOrder.isShowing()) {
                popOrder.dismiss();
            } else {
                popOrder.showAtLocation(v, Gravity.TOP, xPos, yPos);
            }
        }
    }

    /**
     * Rebuilds the two fixed sort options. onClick calls it after setOrder, so listViewOrder
     * already exists when setOrderAdapter attaches the adapter.
     */
    private void getOrder(){
        OrderForCard order1 = new OrderForCard("0","智能排序");
        OrderForCard order2 = new OrderForCard("1","评分最高");
        allOrder.clear();
        allOrder.add(order1);
        allOrder.add(order2);
        if(orderAdapter ==null){
            setOrderAdapter();
        }else{
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the current label text to ShowTypeAdapter. On first creation getNumOneSel then picks
     * the matching parent and loads its children.
     */
    private void setTypeAdapter() {//获取父分类
        if (typeAdapter == null) {
            typeAdapter = new ShowTypeAdapter(this, allMenu , layoutType.getText().toString().trim());
            listViewLocal.setAdapter(typeAdapter);
            listView.setChoiceMode(listView.CHOICE_MODE_SINGLE);
            getNumOneSel(layoutType.getText().toString().trim());
        } else {
            typeAdapter.notifyDataSetChanged();
        }
    }
    private void setSubAdapter(){
        if(subAdapter==null){
            subAdapter = new ShowSubAdapter(this,subType,"全部");
            listViewSub.setAdapter(subAdapter);
        }else{
            subAdapter.notifyDataSetChanged();
        }
    }
    private void setOrderAdapter(){
        orderAdapter = new SortAdapter(this,allOrder,"智能排序");
        listViewOrder.setAdapter(orderAdapter);
    }

    /**
     * 通过子分类与父分类的名字 获取对应选中的实体类
     * @param typeName
     */
    private void getNumOneSel(String typeName){
        // The first parent whose name matches wins. If none matches, typeSelect keeps its earlier
        // value and getSub queries that value's children.
        for(TPerformType type:allMenu){
            if(type.getTypeName().equals(typeName)){
                typeSelect = type;//获取到数据库表的对象
                break;//终止
            }
        }
        getSub();
    }

    /**
     * 默认生成全部的子分类
     */
    private void getAllSub(){
        // Builds a one-item 全部 list on a worker thread and posts it as code 11, so it takes the
        // same handler path as getSub.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<TPerformType> types  = new ArrayList<>();
                    TPerformType all = new TPerformType("-100","全部","0","");
                    types.add(all);
                    Message msg = new Message();
                    msg.what = 11;
                    msg.obj = types;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }).start();
    }
    /**
     * 根据唯一对象，获取下面所有数据。同时全部加上默认的全部对象
     */
    private void getSub(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Queries the local child types whose fatherId equals typeSelect's id, reading
                    // typeSelect when the thread runs, then puts a 全部 entry at index 0.
                    QueryBuilder qb = new QueryBuilder(TPerformType.class).where(
                            WhereBuilder.create().equals("fatherId",typeSelect.getTypeId())
                    );
                    List<TPerformType> types = liteOrm.query(qb);
                    TPerformType all = new TPerformType("-100","全部","0","");
                    types.add(0,all);
                    Message msg = new Message();
                    msg.what = 11;
                    msg.obj = types;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }).start();
    }
    /**
     * Fetches one page on a worker thread. The arguments are positional: an empty first argument,
     * parent id, child id, sort code, page, page size "10", PHONETYPE and IMEI.
     */
    private void getFindPerforms(final String fuTypeId,final String ziTypeId,final String sortType,final String cuPage){
        //联网获取数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    IShowManager iShowManager = new ImplShowManager();
                    iShowManager.findPerforms("",fuTypeId,ziTypeId,sortType,cuPage,"10",PHONETYPE,IMEI, new IShowManager.IGetState() {
                        @Override
                        public void getState(BYinfo info, Object object) {
                            // Response code "00" posts the returned object as code 10. Any other
                            // code is passed with the handler to CustException.sendConnTimeOut.
                            if(info.getRespCode().equals("00")){
                                Message msg = new Message();
                                msg.what = 10;
                                msg.obj = object;
                                handler.sendMessage(msg);
                            }else{
                                CustException.sendConnTimeOut(handler,info);
                            }
                        }
                    });
                } catch (Exception e) {
                    // An exception thrown during the call is reported to Bugly and shown as 暂无演出信息
                    // through code 55.
                    CrashReport.postCatchedException(e);
                    Message msg = new Message();
                    msg.what = 55;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Looks up the top bar, filter labels and list, then wraps the list in a DynamicBox that shows
     * 正在加载... until the handler hides it or shows an error.
     */
    private void initView() {
        topBar = (TopBar) findViewById(R.id.more_shows_topBar);
        leftButton = (ImageButton) findViewById(R.id.leftButton);
        rightButton = (ImageButton) findViewById(R.id.rightButton);
        leftTv = (TextView) findViewById(R.id.leftText);
        rightTv = (TextView) findViewById(R.id.rightText);

        layoutType = (TextView) findViewById(R.id.text_quanbu);
        layoutSort = (TextView) findViewById(R.id.text_default);
        listView = (XListView) findViewById(R.id.more_show_listview);
        dynamicBox = new DynamicBox(this,listView);
        dynamicBox.setLoadingMessage("正在加载...");
        dynamicBox.showLoadingLayout();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftText:
            case R.id.leftButton:
                finish();
                break;
            case R.id.rightButton:
                startActivity(new Intent(this,ResearchShowActivity.class).putExtra("type","yanchu"));
                break;
            case R.id.text_quanbu:
                setArea(v);
                break;
            case R.id.text_default:
                setOrder(v);
                getOrder();
                break;
            default:
                break;
        }
    }
}

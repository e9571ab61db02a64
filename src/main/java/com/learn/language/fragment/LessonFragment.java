/*
 * Shows one category: a toolbar header with its title, lesson count and icon, then a horizontal
 * list of its lessons. The Category comes in through the arguments and is read in onCreate.
 * onCreateView then builds the header from it, and onViewCreated starts an asynchronous
 * DataLoadTask keyed by the category id. When the lessons arrive through onWordsLoaded they are
 * stored and bound to a new adapter. Both quiz menu actions and lesson taps read that stored list
 * or the tapped lesson to start other activities, passing ids and titles as intent extras.
 */
package com.learn.language.fragment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.language.learnchinese.R;
import com.learn.language.LessonActivity;
import com.learn.language.QuizActivity;
import com.learn.language.WordTestActivity;
import com.learn.language.adapter.LessonAdapter;
import com.learn.language.model.Category;
import com.learn.language.model.Lesson;
import com.learn.language.model.ListItem;
import com.learn.language.loader.AppPreferences;
import com.learn.language.loader.DataCallback;
import com.learn.language.loader.DataLoadTask;
import com.learn.language.loader.LoadType;
import com.learn.language.loader.UiUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LessonFragment extends BaseFragment implements View.OnClickListener,
        LessonAdapter.LessonListener, DataCallback {

    private View rootView;
    private RecyclerView recyclerView;
    private LessonAdapter adapter;
    /**
     * Null until onWordsLoaded runs; startQuiz does nothing while it is null or empty.
     */
    private ArrayList<Lesson> lessons;

    private TextView titleView;
    private TextView sizeView;
    private ImageView imageView;
    private String categoryName;
    private Category category;
    private AppPreferences settings;

    /**
     * Indexed by category.cateId - 1, so ids 1..38 map onto these 38 entries. Several icons repeat;
     * reordering shifts every later category.
     */
    private final int[] iconResIds = {R.drawable.ic_action,
            R.drawable.ic_adj,
            R.drawable.ic_expresstion,
            R.drawable.ic_time,
            R.drawable.ic_number,
            R.drawable.ic_shopping, R.drawable.ic_clothing,
            R.drawable.ic_color,
            R.drawable.ic_weather,
            R.drawable.ic_animal,
            R.drawable.ic_nature,
            R.drawable.ic_cooking,
            R.drawable.ic_restaurent,
            R.drawable.ic_food,
            R.drawable.ic_health,
            R.drawable.ic_hotel,
            R.drawable.ic_meeting,
            R.drawable.ic_body,
            R.drawable.ic_study,
            R.drawable.ic_ques,
            R.drawable.ic_sport,
            R.drawable.ic_holiday,
            R.drawable.ic_hobie,
            R.drawable.ic_rountie,
            R.drawable.ic_holiday,
            R.drawable.ic_nature,
            R.drawable.ic_hotel,
            R.drawable.ic_restaurent,
            R.drawable.ic_adj,
            R.drawable.ic_tech,
            R.drawable.ic_action,
            R.drawable.ic_hotel,
            R.drawable.ic_tran,
            R.drawable.ic_derections,
            R.drawable.ic_restaurent,
            R.drawable.ic_access,
            R.drawable.ic_derections,
            R.drawable.ic_parten,
    };

    /**
     * The Category is passed as a Serializable argument so onCreate can recover it.
     */
    public static LessonFragment newInstance(Category item){
        LessonFragment fragment = new LessonFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lesson_screen,null);
        rootView.setOnClickListener(this);
        initViews();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Must be set before initViews and loadData, which both dereference category.
        category = (Category) getArguments().getSerializable("item");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.lesson_menu,menu);
        MenuItem item = menu.findItem(R.id.action_settings);
        // The menu resource has a settings entry, but it is hidden on this screen.
        item.setVisible(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Loading starts only after the view exists, so the callback can write to recyclerView and
        // sizeView.
        loadData();
    }

    public void initViews(){
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // The host activity must be an AppCompatActivity, or this cast throws; the toolbar becomes
        // its action bar with an up arrow and no title.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        settings = new AppPreferences(getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        sizeView = (TextView) rootView.findViewById(R.id.tvSize);
        // The title text is picked by UiUtils from the category using the language list in
        // preferences; it is also reused as the quiz's category name.
        categoryName = UiUtils.getWordText(settings.getLanguageList(),category);
        titleView.setText(categoryName.toUpperCase());
        // Sizes scale with screen width. For example, at a width of 1080 the title is 27, the
        // count is 21.6, the count's margins are 54 below and 10 above, and the icon is 270 by 270
        // with a 162 top margin.
        int width = UiUtils.getScreenWidth(getActivity());
        titleView.setTextSize((float) (width*0.025));
        sizeView.setTextSize((float) (width * 0.02));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin= (int) (width * 0.05);
        params.topMargin= (int) (width * 0.01);
        params.gravity= Gravity.CENTER_HORIZONTAL;
        sizeView.setLayoutParams(params);
        imageView = (ImageView) rootView.findViewById(R.id.imgView);
        LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(width / 4, width / 4);
        paramsImage.gravity = Gravity.CENTER_HORIZONTAL;
        paramsImage.topMargin = (int) (width * 0.15);
        imageView.setLayoutParams(paramsImage);
        // The image's background drawable must be a GradientDrawable, or the cast throws; only its
        // fill colour is changed.
        final GradientDrawable gradientDrawable = (GradientDrawable) imageView.getBackground();
        gradientDrawable.setColor(0xff47ba04);
        try {
            // If cateId - 1 is out of range the array access throws and the catch retries at
            // cateId. For example, cateId 0 gives index -1, which throws, and the fallback then
            // uses index 0.
            imageView.setImageResource(iconResIds[category.cateId-1]);
        }catch (Exception ex){
            imageView.setImageResource(iconResIds[category.cateId]);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.action_quiz:
                startQuiz(WordTestActivity.class);
                break;
            case R.id.action_quiz1:
                startQuiz(QuizActivity.class);
                break;
        }
        // Both quiz entries still fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    public void loadData(){
        // Each call makes a new single-thread executor and submits one task to it; the page is the
        // category id, and results come back through onWordsLoaded.
        ExecutorService service = Executors.newSingleThreadExecutor();
        DataLoadTask task = new DataLoadTask(getActivity(),service);
        task.setListener(LoadType.HOME);
        task.setPage(category.cateId);
        task.setCallback(this);
        service.execute(task);
    }

    /**
     * Joins the subIds of all lessons with commas and trims the final comma. For example, lessons
     * 3, 7 and 9 produce "3,7,9". The non-empty check guarantees there is a trailing comma to
     * delete.
     */
    private void startQuiz(Class<?> quizClass) {
        if(lessons!=null && lessons.size()>0){
            StringBuilder builder = new StringBuilder();
            for(Lesson item: lessons){
                builder.append(item.subId+",");
            }
            builder.deleteCharAt(builder.length()-1);
            Intent intent = new Intent(getContext(),quizClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ids", builder.toString());
            intent.putExtra("cateName", categoryName);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(Lesson item) {
        // The lesson opens if the app is pro, the category id is below 20, or a network is
        // available; otherwise only a toast is shown.
        if(settings.isProVersion() || category.cateId<20 || UiUtils.isNetworkAvailable(this.getActivity())) {
            Intent intent = new Intent(getContext(), LessonActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int id = item.subId;
            int categoryId = item.cateId;
            // For category 5 the subId is remapped before it is sent. 39 becomes 42, 40 to 42 each
            // drop by one to 39 to 41, and 43 and above pass unchanged. Other categories always
            // send subId as is.
            if (categoryId == 5 && item.subId >= 39) {
                if (item.subId == 39) {
                    id += 3;
                } else if (item.subId <= 42) {
                    id -= 1;
                }
            }
            intent.putExtra("subId", id);
            // The lesson screen's title comes from UiUtils using the current language list and the
            // tapped lesson.
            intent.putExtra("title", UiUtils.getDefinitionText(settings.getLanguageList(), item));
            startActivity(intent);
        }else {
            Toast.makeText(this.getActivity(),"No internet connection...",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWordsLoaded(ArrayList<? extends ListItem> result) {
        // A null result leaves the list and count as they were. Otherwise the result is cast to a
        // Lesson list, a fresh adapter replaces any earlier one, and the count appears as "(n)",
        // for example "(12)".
        if(result!=null ){
            lessons = (ArrayList<Lesson>) result;
            adapter = new LessonAdapter(this.getActivity(), lessons);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
            sizeView.setText("(" + result.size() + ")");
            sizeView.setVisibility(View.VISIBLE);
        }
    }

}

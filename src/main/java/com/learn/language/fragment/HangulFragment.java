/*
 * Shows a four-column grid of phrases for one numeric type and reports taps to a registered
 * listener. The type travels in the fragment arguments from newInstance to onCreate. onCreateView
 * builds the grid around an empty list and then starts a background task. That task fetches the
 * phrases for the type from ItemRepository and hands them to the adapter. Taps reach onItemClick
 * through the adapter and are passed on to the ItemListener if one is set; long presses are
 * ignored.
 */
package com.learn.language.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.language.learnchinese.R;
import com.learn.language.adapter.HangulAdapter;
import com.learn.language.adapter.ItemRepository;
import com.learn.language.model.Phrase;

import java.util.ArrayList;

public class HangulFragment extends Fragment implements HangulAdapter.HangulListener{

    private View rootView;
    private RecyclerView recyclerView;
    private HangulAdapter adapter;
    /**
     * Starts as the empty list the adapter is built with; the load task later replaces it with the
     * repository's list.
     */
    private ArrayList<Phrase> items;
    private int type;
    private ItemListener listener;

    /**
     * The type is kept in the arguments bundle rather than a field, so onCreate can read it back
     * when the fragment is created.
     */
    public static HangulFragment newInstance(int type){
        System.out.println("type " + type);
        Bundle args = new Bundle();
        args.putInt("type",type);
        HangulFragment fragment = new HangulFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.hangul_screen,container,false);
        // initViews must run before loadItems, because the task's result step writes into the
        // adapter that initViews creates.
        initViews();
        loadItems();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the bundle set by newInstance; a fragment created without arguments gets null
        // from getArguments and fails here.
        type = getArguments().getInt("type");
    }

    @Override
    public void onItemClick(Phrase item) {
        System.out.println("listener HangulFragment " + listener);
        if(listener!=null){
            listener.onItemSelected(item);
        }
    }

    public void setListener(ItemListener listener){
        this.listener = listener;
        System.out.println("listener " + listener);
    }

    public void initViews(){
        items = new ArrayList<>();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        // Vertical grid with four items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(),4, GridLayoutManager.VERTICAL, false));
        adapter = new HangulAdapter(this.getActivity(), items);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void loadItems(){
        new LoadItemsTask().execute();
    }

    @Override
    public void onItemLongClick(Phrase item) {

    }

    public interface ItemListener{
        void onItemSelected(Phrase item);
    }


    /**
     * Runs the repository query in doInBackground and applies the result in onPostExecute; no
     * parameters are passed to execute.
     */
    private class LoadItemsTask extends AsyncTask<String,Void,ArrayList<Phrase>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Phrase> doInBackground(String... params) {
            return loadWords(params);
        }

        protected ArrayList<Phrase> loadWords(String[] params) {
            ItemRepository repository = new ItemRepository();
            // Overwrites the fragment's items field from the background thread, so the field and
            // the returned list are the same object.
            items = repository.getItems(type);
            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<Phrase> result) {
            showResult(result);
        }

        protected void showResult(ArrayList<Phrase> result) {
            super.onPostExecute(result);
            System.out.println("size "+items.size());
            // An empty result leaves the adapter on its initial empty list; otherwise the new list
            // replaces the adapter's phrases and the grid is redrawn.
            if(items.size()>0){
                adapter.setPhrases(items);
                adapter.notifyDataSetChanged();
            }

        }

    }

}

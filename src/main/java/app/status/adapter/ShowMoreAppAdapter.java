/*
 * Backs a ListView of other apps from four parallel string lists (ids, names, links and icon file
 * names) that share one index per app. The row count follows appIds, so the other three lists must
 * be at least that long. Each row shows the name, loads the icon with Picasso from
 * ShowMoreAppActivity's static base URL plus the icon name, and opens the link in a viewing
 * activity when tapped. Recycled rows reuse a view holder stored as the view's tag.
 */
package app.status.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalin.video.status.R;
import com.daldalin.video.status.ShowMoreAppActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShowMoreAppAdapter extends BaseAdapter {
    /**
     * These hold the caller's list objects, so entries the caller adds later show up after
     * notifyDataSetChanged.
     */
    public ArrayList<String> appIds, names, links, icons;

    public Context context;
    public LayoutInflater inflater;

    public ShowMoreAppAdapter(ArrayList<String> appIds, ArrayList<String> names, ArrayList<String> links, ArrayList<String> icons, Context context) {
        this.appIds = appIds;
        this.names = names;
        this.links = links;
        this.icons = icons;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return appIds.size();
    }

    @Override
    public Object getItem(int position) {
        return appIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView,  ViewGroup parent) {

        AppViewHolder holder;
        // A fresh row is inflated only when the ListView offers no recycled view; otherwise the
        // holder saved in the tag spares the findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_moreapp, parent, false);
            holder = new AppViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        // Setting all values in listview

        holder.title.setText(names.get(position));
        String url = ShowMoreAppActivity.appImageUrl;
        // The base URL is joined to the icon name with no separator, so the base must end with
        // one. It has to be set before the first row binds, which the response listener does
        // before creating this adapter.
        Picasso.get().load(ShowMoreAppActivity.appImageUrl + icons.get(position)).into(holder.thumbnail, null);

        Log.e("TAG", "getView: " + ShowMoreAppActivity.appImageUrl +"/"+ icons.get(position));



        holder.appLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uri.parse does not check the link; if no installed activity can view it,
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position)));
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    /**
     * Looks up the row's title, icon and clickable layout once per inflated row.
     */
    public class AppViewHolder {
        public TextView title;
        public ImageView thumbnail;
        public LinearLayout appLayout;

        public AppViewHolder(View itemView) {
            title = (TextView) itemView.findViewById(R.id.tvusermono);
            thumbnail = (ImageView) itemView.findViewById(R.id.ivpropic);
            appLayout = (LinearLayout) itemView.findViewById(R.id.lout_app);
        }
    }
}

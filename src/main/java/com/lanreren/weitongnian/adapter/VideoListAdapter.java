/*
 * Lists video sessions with a name, a start~end time range, a date, a status label and an icon, in
 * one of two modes picked by viewType. getView first styles each row from getIsPlaying, then the
 * viewType switch overrides date text, colors and status: mode 0 stamps every row with today's
 * month-day and its live state, mode 1 shows each video's own date and puts a date header on the
 * first row rendered for each date. datePositions keeps that first-row record for the adapter's
 * lifetime, and subviews are cached in a VideoHolder tag.
 */
package com.lanreren.weitongnian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreren.weitongnian.javabean.VideoData;
import com.lanreren.weitongnian.util.DateFormats;
import com.tianwan.app.weitongnianyuanzhang.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<VideoData> videos;
    /**
     * Maps each raw date string from VideoData.getDate() to the first position rendered with it;
     * used only when viewType is 1 and never cleared.
     */
    private Map<String, Integer> datePositions = new HashMap<String, Integer>();
    /**
     * Output format for the per-row date in mode 1; the stored date is parsed with
     * DateFormats.compactDateFormat before being written in this form.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    private int viewType;

    /**
     * @param context
     * @param videos
     * @param viewType   0显示当前日期和直播状态；1显示每条数据的日期，并按日期分组显示标题
     */
    public VideoListAdapter(Context context, ArrayList<VideoData> videos, int viewType) {
        this.context = context;
        this.videos = videos;
        this.viewType = viewType;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VideoHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_video_list_video, null);
            holder = new VideoHolder();

            holder.dateText = (TextView) convertView.findViewById(R.id.video_list_item_date);
            holder.nameText = (TextView) convertView.findViewById(R.id.video_list_item_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.video_list_item_time);
            holder.dateLabel = (TextView) convertView.findViewById(R.id.textView_date);
            holder.statusText = (TextView) convertView.findViewById(R.id.video_list_item_status);
            holder.playingIcon = (ImageView) convertView.findViewById(R.id.video_list_item_playing_icon);
            holder.backLayout = convertView.findViewById(R.id.back_layout);

            convertView.setTag(holder);
        } else {
            holder = (VideoHolder) convertView.getTag();
        }

        holder.nameText.setText(videos.get(position).getName());
        holder.timeText.setText(videos.get(position).getStartTime() + "~"
                + videos.get(position).getEndTime());
        holder.playingIcon.setVisibility(View.VISIBLE);

        //判断，如果播放正在播放就显示一个播放图标
        if (videos.get(position).getIsPlaying() == 0) {
            holder.dateText.setTextColor(0xA0000000);
            holder.nameText.setTextColor(0xA0000000);
            holder.timeText.setTextColor(0xA0000000);
            holder.statusText.setTextColor(0xFFEB6A4B);

            holder.playingIcon.setImageResource(R.drawable.icon_playing_dark);
            holder.statusText.setText("播放中");
        } else {
            holder.dateText.setTextColor(0xA0000000);
            holder.nameText.setTextColor(0xA0000000);
            holder.timeText.setTextColor(0xA0000000);
            holder.statusText.setTextColor(0xA0000000);

            holder.playingIcon.setImageResource(R.drawable.video_icon);
            holder.statusText.setText("看回放");
        }

        // Runs after the play-state styling, so its colors and labels win. State values other than
        // 0, 1 and 2 keep the play-state label, and viewType values other than 0 and 1 leave the
        // date text as the recycled view had it.
        switch (viewType) {
            case 0:
                holder.dateText.setText(DateFormats.currentMonthDay());

                if (videos.get(position).getState() == 1) {
                    holder.dateText.setTextColor(0xFFEB6A4B);
                    holder.nameText.setTextColor(0xFFEB6A4B);
                    holder.timeText.setTextColor(0xFFEB6A4B);
                    holder.statusText.setText("直播中");
                } else if (videos.get(position).getState() == 0) {
                    holder.statusText.setText("未开始");
                } else if (videos.get(position).getState() == 2) {
                    holder.dateText.setTextColor(0xAA999999);
                    holder.nameText.setTextColor(0xAA999999);
                    holder.timeText.setTextColor(0xAA999999);
                    holder.statusText.setTextColor(0xAA999999);
                    holder.statusText.setText("已结束");
                }

                break;
            case 1:
                holder.dateText.setText(DateFormats.reformatDate(
                        DateFormats.compactDateFormat,
                        dateFormat,
                        videos.get(position).getDate()));

                // Only the first position rendered per date is kept. Example: dates d1, d1, d2 at
                // positions 0, 1, 2 rendered in order give {d1:0, d2:2}; rows 0 and 2 show the
                // header and its divider view, row 1 hides both.
                if (!datePositions.containsKey(videos.get(position).getDate())) {
                    datePositions.put(videos.get(position).getDate(), position);
                }
                //每天中的第一条显示日期标题
                if (position == datePositions.get(videos.get(position).getDate())) {
                    holder.dateLabel.setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.view).setVisibility(View.VISIBLE);
                } else {
                    holder.dateLabel.setVisibility(View.GONE);
                    convertView.findViewById(R.id.view).setVisibility(View.GONE);
                }

                // The header text is set on every row, hidden or not, from the raw date converted
                // by DateFormats.formatRelativeDate.
                holder.dateLabel.setText(
                        DateFormats.formatRelativeDate(DateFormats.compactDateFormat,
                                DateFormats.dateFormat,
                                videos.get(position).getDate()));
                break;
        }
        return convertView;
    }
}

package jd.cdyjy.jimcore;

public final class R {
	public static final class array {
		public static final int remotes_list = 0x7f030014;
	}

	public static final class attr {
		/**
		 * <p>Must be a Boolean value, either "<code>true</code>" or "<code>false</code>".
		
		<p>This may also be a reference to a resource (in the form
		"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		theme attribute (in the form
		"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		containing a value of this type.
		 */
		public static final int enabled = 0x7f0400a0;
		/**
		 * <p>May be a fragment class name or package identifying the 
		 * {@link android.support.v7.widget.RecyclerView.LayoutManager} to use for this view.
		 */
		public static final int layoutManager = 0x7f04010b;
		/**
		 * <p>Must be a Boolean value, either "<code>true</code>" or "<code>false</code>".
		
		<p>This may also be a reference to a resource (in the form
		"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		theme attribute (in the form
		"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		containing a value of this type.
		 */
		public static final int reverseLayout = 0x7f0401c4;
		/**
		 * <p>May be a floating point value, such as "<code>1.2</code>".
		 */
		public static final int scale = 0x7f0401ea;
		public static final int size = 0x7f040208;
		/**
		 * <p>Must be a integer value, such as "<code>100</code>".
		
		<p>This may also be a reference to a resource (in the form
		"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		theme attribute (in the form
		"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		containing a value of this type.
		 */
		public static final int spanCount = 0x7f04020d;
		/**
		 * <p>Must be a Boolean value, either "<code>true</code>" or "<code>false</code>".
		
		<p>This may also be a reference to a resource (in the form
		"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		theme attribute (in the form
		"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		containing a value of this type.
		 */
		public static final int stackFromEnd = 0x7f040213;
	}

	public static final class color {
		public static final int colorAccent = 0x7f06004c;
		public static final int colorPrimary = 0x7f06004d;
		public static final int colorPrimaryDark = 0x7f06004e;
	}

	public static final class dimen {
		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700bd;
		public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700be;
		public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700bf;
	}

	public static final class drawable {
		public static final int ddtl_ic_launcher = 0x7f080178;
		public static final int jd_ics_sdk_logo = 0x7f0802e1;
		public static final int jd_ics_sdk_pic_girl114 = 0x7f0802eb;
	}

	public static final class id {
		public static final int item_touch_helper_previous_elevation = 0x7f09047a;
	}

	public static final class mipmap {
		public static final int ic_launcher = 0x7f0d0000;
	}

	public static final class raw {
		public static final int ddtl_msg = 0x7f0e0001;
		public static final int jd_dongdong_sdk_notisound = 0x7f0e0003;
	}

	public static final class string {
		public static final int msg_eva = 0x7f0f0157;
		public static final int msg_template = 0x7f0f015e;
		public static final int server_error = 0x7f0f022d;
		public static final int yesterday = 0x7f0f028d;
		public static final int brand = 0x7f0f0062;
		public static final int smiley = 0x7f0f024b;
		public static final int shop = 0x7f0f0243;
		public static final int official = 0x7f0f017c;
		public static final int noti_unit = 0x7f0f017a;
		public static final int ipc_android_process_name = 0x7f0f00fa;
		public static final int msg_voice = 0x7f0f015f;
		public static final int noti_remind = 0x7f0f0179;
		public static final int ipc_ui_process_name = 0x7f0f00ff;
		public static final int week = 0x7f0f028a;
		public static final int ipc_cp_core_provider_authority = 0x7f0f00fd;
		public static final int msg_file = 0x7f0f0158;
		public static final int ipc_preferences_provider_authority = 0x7f0f00fe;
		public static final int msg_rich = 0x7f0f015c;
		public static final int receive_new_msg = 0x7f0f020c;
		public static final int msg_draft = 0x7f0f0156;
		public static final int receive_msg = 0x7f0f020b;
		public static final int msg_link = 0x7f0f015b;
		/**
		 * 被踢,被迫下线
		 */
		public static final int you_punted_by_another = 0x7f0f028e;
		public static final int msg_img = 0x7f0f0159;
		public static final int client_error = 0x7f0f0090;
		public static final int network_error = 0x7f0f0163;
		public static final int the_day_before_yesterday = 0x7f0f0261;
		public static final int default_title = 0x7f0f00b1;
		public static final int ipc_core_notify_show_title = 0x7f0f00fc;
		public static final int ipc_app_prefix = 0x7f0f00fb;
		public static final int log_path_name = 0x7f0f0135;
	}

	public static final class style {
		public static final int lib_demo_app_theme = 0x7f1001e3;
		public static final int lib_demo_layout = 0x7f1001e4;
		public static final int lib_demo_layout_2 = 0x7f1001e5;
	}

	public static final class styleable {
		public static final int Customized_enabled = 0;
		public static final int Customized_scale = 1;
		public static final int Customized_size = 2;
		public static final int RecyclerView_android_descendantFocusability = 1;
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_fastScrollEnabled = 2;
		public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
		public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
		public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
		public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
		public static final int RecyclerView_layoutManager = 7;
		public static final int RecyclerView_reverseLayout = 8;
		public static final int RecyclerView_spanCount = 9;
		public static final int RecyclerView_stackFromEnd = 10;
		public static final int[] Customized = {
			0x7f0400a0, 0x7f0401ea, 0x7f040208
		};
		public static final int[] RecyclerView = {
			0x010100c4, 0x010100f1, 0x7f0400b1, 0x7f0400b2,
			0x7f0400b3, 0x7f0400b4, 0x7f0400b5, 0x7f04010b,
			0x7f0401c4, 0x7f04020d, 0x7f040213
		};
	}
}

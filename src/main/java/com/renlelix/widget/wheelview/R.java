package com.renlelix.widget.wheelview;

public final class R {
	private R() {
	}

	public static final class attr {
		private attr() {
		}

		public static final int animationDuration = 0x7f030033;
		public static final int entries = 0x7f030144;
		public static final int gravity = 0x7f03019e;
		public static final int galleryStyle = 0x7f030198;
		public static final int spacing = 0x7f03037d;
		public static final int unselectedAlpha = 0x7f030454;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int wheel_val = 0x7f0701cf;
	}

	public static final class id {
		private id() {
		}

		public static final int left = 0x7f080158;
		public static final int right = 0x7f0802a4;
		public static final int top = 0x7f08033d;
		public static final int bottom = 0x7f080077;
		public static final int center = 0x7f080087;
		public static final int center_horizontal = 0x7f08008a;
		public static final int center_vertical = 0x7f08008b;
		public static final int clip_horizontal = 0x7f08009a;
		public static final int clip_vertical = 0x7f08009b;
		public static final int fill = 0x7f0800f7;
		public static final int fill_horizontal = 0x7f0800f8;
		public static final int fill_vertical = 0x7f0800f9;
		public static final int mWheelViewDay = 0x7f0801f6;
		public static final int mWheelViewMonth = 0x7f0801fa;
		public static final int mWheelViewYear = 0x7f0801fb;
		public static final int mWheelViewAmPm = 0x7f0801f5;
		public static final int mWheelViewHour = 0x7f0801f8;
		public static final int mWheelViewMinute = 0x7f0801f9;
		public static final int mWheelViewDayOfWeek = 0x7f0801f7;
	}

	public static final class layout {
		private layout() {
		}

		public static final int wheel_date_time = 0x7f0b0111;
	}

	public static final class styleable {
		private styleable() {
		}

		public static final int AbsSpinner_entries = 0;

		public static final int[] AbsSpinner = { 0x7f030144 };

		public static final int Gallery_animationDuration = 0;
		public static final int Gallery_gravity = 1;
		public static final int Gallery_spacing = 2;
		public static final int Gallery_unselectedAlpha = 3;

		public static final int[] Gallery = { 0x7f030033, 0x7f03019e, 0x7f03037d, 0x7f030454 };
	}
}

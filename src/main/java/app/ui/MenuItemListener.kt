package app.ui

/* The name the screens give the action mode's item listener (ActionModeController.menuItemListener). */
typealias MenuItemListener = OnDeviceClickListener

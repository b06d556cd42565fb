package app.showcase

import au.com.evtevik.activity.auctionresults.NotificationOnboardingDialog

// All callback methods use the interface's default implementations.
class SecondNoOpAuctionResultsListener internal constructor() :
    NotificationOnboardingDialog.AuctionResultsNotificationCallback

package au.com.evtevik.y

import analytics3.EnquiryCta
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelEvent
import analytics3.MixPanelPage
import analytics3.PageCategory
import analytics3.PageType

// The enquiry and screen tracking types under the names the older profile screens use.
typealias EnquiryRequest = MixPanelEvent
typealias EnquiryType = EventName
typealias ScreenInfo = MixPanelPage
typealias ScreenName = PageType
typealias ScreenSection = PageCategory
typealias ProfileTrackingData = EventAttributes
typealias ProfileHeaderSource = EnquiryCta

/*
 * One shared instance serves all callers. Each report builds a new Bundle from the slot's ad key
 * and placement and logs it under the given event name through Analytics.logEvent, with null as
 * the first argument.
 */
package reporting;

import analytics.Analytics;

import android.os.Bundle;

import app.ads.AdSlot;

/**
 * Reports a shown ad: the event goes to the app's event log with the slot's ad key and placement,
 * so each show can be told apart by where it came from.
 */
public final class AdReporter
{
	public static final AdReporter INSTANCE = new AdReporter();
	
	private AdReporter()
	{
	}
	
	public static AdReporter getInstance()
	{
		return INSTANCE;
	}
	
	public void report(AdSlot slot, String event)
	{
		Bundle params = new Bundle();
		params.putString("ad_key", slot.getAdKey());
		params.putString("placement", slot.placement);
		Analytics.logEvent(null, event, params);
	}
}

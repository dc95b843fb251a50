package model

/**
 * One page of the VIP screen's pager. The screen has a single page today; its data (Response153)
 * is requested for the channel and handed back with it, so the page that asked finds its answer.
 */
class VipChannel

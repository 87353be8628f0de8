/*
 * Nests small event types that all extend Event and carry their sender as source, and some add one
 * Int field, tag or position.
 */
package com.dalveto.xiaoquan.utils

class EventBusNotice {

    open class Event(val source: Any)

    class HostpotFragment(source: Any, val tag: Int) : Event(source)

    class RecommendFragmentChanged(source: Any, val position: Int) : Event(source)

    class MainFragmentChanged(source: Any, val tag: Int) : Event(source)

    class MainFragmentChangedToRank(source: Any, val tag: Int) : Event(source)

    class Logout(source: Any) : Event(source)

    class Login(source: Any) : Event(source)
}

/*
 * Binds each of the four bottom-navigation tabs to a fixed uppercase label, a generated drawable
 * icon and a destination Route, with declaration order giving their ordinals.
 */
package com.sybemex.thalia.ui.components

import com.sybemex.thalia.navigation.Route

import org.jetbrains.compose.resources.DrawableResource

import calmevan.composeapp.generated.resources.Res
import calmevan.composeapp.generated.resources.nav_accounts
import calmevan.composeapp.generated.resources.nav_activity
import calmevan.composeapp.generated.resources.nav_profile
import calmevan.composeapp.generated.resources.nav_services

/**
 * Bottom-nav tabs.
 *
 * Each tab carries its label, icon and the [Route] it navigates to.
 */
enum class BottomNavTab(
    val label: String,
    val icon: DrawableResource,
    val route: Route,
) {
    Accounts("ACCOUNTS", Res.drawable.nav_accounts, Route.Accounts),
    /**
     * The Activity tab navigates to Route.Transactions, so its label and route name differ.
     */
    Activity("ACTIVITY", Res.drawable.nav_activity, Route.Transactions),
    /**
     * Route.Services() is built once, with no arguments, when the enum initializes.
     */
    Services("SERVICES", Res.drawable.nav_services, Route.Services()),
    Profile("PROFILE",   Res.drawable.nav_profile, Route.Profile),
}

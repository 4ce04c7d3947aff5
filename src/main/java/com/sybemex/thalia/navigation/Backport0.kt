package com.sybemex.thalia.navigation

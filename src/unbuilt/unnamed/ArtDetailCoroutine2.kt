package unnamed

// ArtDetailCoroutine2 case 7 (the art detail overflow menu): androidx.core IconCompat.checkResource
// as the compiler inlined it (library code, reading the package-private mObj1). The built case
// calls IconCompat.checkResource instead.
                        // Resource icons may carry a stale id; look it up again by name
                        if (icon.mType == 2 && icon.mObj1 != null) {
                            val resString = icon.mObj1 as String
                            if (resString.contains(":")) {
                                // A string such as "pkg:drawable/ic_x" gives package "pkg", type
                                // "drawable" and name "ic_x".
                                val namePair = resString.split(":")
                                val resPart = namePair[1].split("/")
                                val resType = resPart[0]
                                val resName = resPart[1]
                                val packageName = namePair[0]
                                if ("0_resource_name_obfuscated" == resName) {
                                    Log.i(
                                        "IconCompat",
                                        "Found obfuscated resource, not trying to update resource id for it"
                                    )
                                } else {
                                    val pkg = icon.resPackage
                                    val res: Resources? = if ("android" == pkg) {
                                        Resources.getSystem()
                                    } else {
                                        val pm = activity.packageManager
                                        try {
                                            val ai = pm.getApplicationInfo(pkg, 8192)
                                            if (ai != null) pm.getResourcesForApplication(ai) else null
                                        } catch (e: PackageManager.NameNotFoundException) {
                                            Log.e("IconCompat", "Unable to find pkg=$pkg for icon", e)
                                            null
                                        }
                                    }
                                    // Looked up in the package named in the string, not in
                                    // resPackage.
                                    val newId = res!!.getIdentifier(resName, resType, packageName)
                                    // The icon's id is rewritten in place only when the fresh
                                    // lookup differs.
                                    if (icon.mInt1 != newId) {
                                        Log.i("IconCompat", "Id has changed for $pkg $resString")
                                        icon.mInt1 = newId
                                    }
                                }
                            }
                        }

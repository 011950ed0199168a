// Stand-in for authlib's PropertyMap: a profile's signed properties, which nothing here reads.
package com.mojang.authlib.properties;

public class PropertyMap {
}

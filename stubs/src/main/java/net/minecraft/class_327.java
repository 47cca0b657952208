// Stand-in for Minecraft's TextRenderer (class_327): the font screens draw with. Text is recorded by
// class_332, not rasterised.
package net.minecraft;

public class class_327 {
}

// Stand-in for Agora video-capture module: a step (the beauty filter) that each captured frame goes through.
package io.agora.capture.framework.modules.processors;

public interface IPreprocessor {
    void initPreprocessor();

    void enablePreProcess(boolean enabled);

    void releasePreprocessor();
}
